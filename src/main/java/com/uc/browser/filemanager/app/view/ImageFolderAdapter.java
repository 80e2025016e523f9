/*
 * Feeds the image folder grid and loads one preview thumbnail per folder. notifyDataChanged turns
 * the FileManager query for the host folder into FileItems. createView binds each cell and sends
 * ViewStateHelper a bind event built from three facts: the scroll state, whether the cell already
 * showed this folder, and whether a cached result exists. State changes come back in
 * onStateChanged. For LOADING it either uses pathCache or posts a PathLoadTask, and the resolved
 * URI reaches ImageLoader through PathLoadCallback. The loader's completion and failure callbacks
 * here then drive the next state. Folders in failedPaths skip loading on later binds.
 */
package com.uc.browser.filemanager.app.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.uc.browser.filemanager.FilePathUtil;
import com.uc.browser.filemanager.core.FileManager;
import com.uc.browser.filemanager.model.FileEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ImageFolderAdapter extends FileImageAdapter implements StateListener {
	/**
	 * Built lazily by PathLoadCallback on the first display, then shared by every cell.
	 */
	DisplayImageOptions folderOptions;
	BitmapDisplayer displayer;
	/**
	 * Maps a folder path to the file URI of an image found inside it; PathLoadTask writes it while
	 * holding the map's own lock.
	 */
	Map<String, String> pathCache = new HashMap<String, String>();
	/**
	 * Folder paths whose thumbnail failed, kept without duplicates and checked on every bind.
	 */
	private List<String> failedPaths = new ArrayList<String>();
    private ViewStateHelper viewStateHelper = new ViewStateHelper();
    
	public ImageFolderAdapter(ImageFolderView imageFolderView) {
		super(imageFolderView);
		viewStateHelper.setListener(this);
	}
	
	@Override
	protected final void notifyDataChanged() {
		// Each returned entry becomes one grid item; the previous list is replaced as a whole
		// through updateItems.
		Iterator<FileEntry> it = FileManager.getInstance().query(getHost().getEntry().getPath(), 
				getHost().getEntry().getType(),
				101);
		List<FileItem> newItems = new ArrayList<FileItem>();
		while (it.hasNext()) {
			FileEntry entry = it.next();
			FileItem item = new FileItem(null, entry);
			newItems.add(item);
		}
		super.updateItems(newItems);
	}
	
    private String getCachedPath(String path) {
    	String result = null;
    	synchronized (pathCache) {
    		result = pathCache.get(path);
		}
    	return result;
    }
    
    /**
     * Reverse lookup from image URI to folder path by a linear scan of the map; returns the first
     * matching key, or null for a null or unknown URI.
     */
    private String findKeyByValue(String valueSrc) {
    	String result = null;
    	if (valueSrc != null) {
        	synchronized (pathCache) {
        		Iterator<String> it = pathCache.keySet().iterator();
        		while (it.hasNext()) {
					String key = (String) it.next();
					String value = pathCache.get(key);
					if (valueSrc.equals(value)) {
						result = key;
						break;
					}
				}
			}
    	}
    	return result;
    }

	@Override
	protected final View createView(int position, View itemView) {
    	ImageFolderItemView view = null;
    	FileItem item = (FileItem) super.getItems().get(position);
        if (itemView == null) {
        	final FileEntry entry = item.getFile();
        	if (entry != null) {
        		view = new ImageFolderItemView(getHost().getContext(),
                        entry, (ItemSelectionListener) getHost(), getHost().isSelectionEnabled());
        		ImageView thumbnailView = view.getImageView();
        		thumbnailView.setAdjustViewBounds(true);
        		thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        		// The holder is the item view's tag, while ViewStateHelper keeps its tag map on
        		// the thumbnail, so the two tags never overwrite each other.
        		view.setTag(new ItemViewHolder(this, view.getImageView(), view.getClickButton(),
                        view.getSelectedDrawable()));
        		ViewStateHelper.setPath(thumbnailView, entry.getPath());
        		// A new thumbnail must start in UN_INIT, because the state table needs a stored
        		// state to look up.
        		ViewStateHelper.setState(thumbnailView, LoadState.UN_INIT);
        	}
        } else {
            view = (ImageFolderItemView) itemView;
            view.updateSelectedFlag(getHost().isSelectionEnabled());
            
            FileEntry entry = item.getFile();
            view.setItem(entry);
            view.refreshState();
        }
        
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        holder.getCountView().setText("" + item.getFile().getChildCount());
        holder.getTitleView().setText(FilePathUtil.getFileName(item.getFile().getPath()));
        // Read before overwriting so the bind can tell whether this cell already showed the same
        // folder; a new cell was just tagged with its own path, so it counts as the same.
        String prePath = ViewStateHelper.getPath(holder.getImageView());
        ViewStateHelper.setPath(holder.getImageView(), item.getFile().getPath());
        
        boolean scrolling = !getHost().isLoadIdle();
        boolean fileNameSame = prePath.equals(item.getFile().getPath());
        boolean withBitmapCache = false;
        final String filePath = item.getFile().getPath();
        String path = pathCache.get(filePath);
        if (path != null) {
        	// True only when pathCache has a URI for the folder and getImageCache().a returns
        	// non-null for that URI.
        	withBitmapCache = getImageCache().a(path) != null;
        }
        
        if (isPathFailed(item.getFile().getPath())) {
        	viewStateHelper.updateState(holder.getImageView(), ViewEvent.errorHappen);
        } else {
            // Example: a new cell bound while idle with nothing cached sends
            // getView_scrollIdel_fileNameSame_withoutbitmapCache, which moves UN_INIT to LOADING
            // and starts the lookup.
            viewStateHelper.updateScrollState(holder.getImageView(), scrolling, fileNameSame, withBitmapCache);
        }

        return view;
	}

    @Override
    public final void onLoadingComplete(String exceptedUri, View view, Bitmap bitmap) {
    	String path = ViewStateHelper.getPath(view);
    	if (path != null) {
        	String cachePath = getCachedPath(path);
        	// Drops results whose URI no longer matches the cached URI for the folder the view now
        	// shows, as when a reused cell was rebound mid-load.
        	if (cachePath != null && exceptedUri.equals(cachePath)) {
                super.onLoadingComplete(exceptedUri, view, bitmap);
        		viewStateHelper.updateState(view, ViewEvent.loadSuccess);
        	}
    	}
    }
    
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	super.onLoadingFailed(imageUri, view, failReason);
    	// Maps the URI back to its folder so that later binds of that folder go straight to
    	// errorHappen.
    	addFailedPath(findKeyByValue(imageUri));
    	viewStateHelper.updateState(view, ViewEvent.errorHappen);
    }

	@Override
	public final void onStateChanged(View view, LoadState oldState, LoadState newState) {
		if (view instanceof ImageView) {
			ImageView imgView = (ImageView) view;
			final String path = ViewStateHelper.getPath(view);
			if (path != null) {
				switch (newState) {
				case LOADING: {
					// LOADING again means the cell was rebound to another folder mid-load, so the
					// old display task is cancelled and the current drawable kept.
					if (LoadState.LOADING == oldState) {
						ImageLoader imgLoader = ImageLoader.getInstance();
						if (imgLoader.isInited()) {
							imgLoader.cancelDisplayTask(imgView);
						}
					}
					
					if (LoadState.LOADING != oldState) {
						imgView.setImageDrawable(getHost().getLoadingDrawable());
					}
					PathLoadListener loadCallback = new PathLoadCallback(this, view, path);
					String cachePath = getCachedPath(path);
					// A known URI is handed over at once on this thread; otherwise the lookup runs
					// through FileManager.post and answers via PathPostTask.
					if (cachePath != null) {
						loadCallback.onLoadComplete(path, cachePath);
					} else {
						FileManager.getInstance().post(new PathLoadTask(this, path, loadCallback));
					}
					break;
				}
				case LOADED_FAIL:
					imgView.setImageDrawable(getHost().getFailDrawable());
					break;
				case IMAGE_DISPLAYING:
					// Redraws from getImageCache().a for the cell's current folder when it returns
					// a bitmap; otherwise the image is left as it is.
					String cachePath = (String) pathCache.get(path);
					if (cachePath != null) {
						Bitmap bmp = getImageCache().a(cachePath);
						if (bmp != null) {
							imgView.setImageBitmap(bmp); 
						}
					}
					break;
				}
			}
		}
	}

	/**
	 * Null, which findKeyByValue returns for an unknown URI, is ignored.
	 */
	final void addFailedPath(String path) {
		if (path != null && !isPathFailed(path)) {
			failedPaths.add(path);
		}
	}

	private boolean isPathFailed(String path) {
		return failedPaths.contains(path); 
	}
}
