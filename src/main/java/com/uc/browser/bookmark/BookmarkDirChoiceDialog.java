/*
 * Dialog that lets the user pick a bookmark folder from a flat list of folder nodes and reports
 * the choice through DirChoiceCallback. setNodes must be called before show, because show builds
 * the view tree from the node list and setNodes puts a root node with key 0 at its front. Each
 * node becomes an item in a BookmarkListView, indented by its layer. Tapping an item goes through
 * DirChoiceSelectListener, which resets all item states and posts DirItemSelectRunnable to set the
 * tapped one to state 2. On confirm, handleClick finds that item, rebuilds a backslash-separated
 * path from the node layers and passes key and path to the callback; cancel reports -1 and a null
 * path.
 */
package com.uc.browser.bookmark;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.MelvaLor.bp.R;
import com.uc.customview.platformadapter.BaseView2AndroidAdapter;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;
import com.uc.widget.dialog.BaseDialog;
import com.uc.widget.dialog.ClickInterceptor;
import com.uc.widget.dialog.CustomDialog;
import com.uc.widget.dialog.DialogTouchListener;
import com.uc.widget.dialog.TitleStyle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 书签目录选择对话框
 */
public final class BookmarkDirChoiceDialog extends BaseDialog implements DialogTouchListener, ClickInterceptor
{
    /**
     * Context used for dimension lookups and for creating the list and its adapter.
     */
    private Context context2;
    private CharSequence title;
    private DirChoiceCallback callback;
    /**
     * Folder nodes in list order with the root first; handleClick depends on this order, since a
     * node's ancestors are taken from the nodes before it.
     */
    private ArrayList nodes;
    /**
     * Package-visible so DirChoiceSelectListener can reset item states; assigned by
     * createNodeList.
     */
    BookmarkListView listView;

	/**
	 * Adapter that wraps listView; the select listener posts its runnable on it and the runnable
	 * invalidates it.
	 */
	View contentView;    
    

    private BookmarkDirChoiceDialog(Context context,CharSequence title)
    {
        super(context);
        context2 = context;
        this.title = title;
    }

    /**
     * @param context
     * @return 实例化书签目录选择对话框
     */
    public static BookmarkDirChoiceDialog create(Context context, final CharSequence title)
    {
        return new BookmarkDirChoiceDialog(context,title);
    }

    public final void setCallback(DirChoiceCallback callback)
    {
        this.callback = callback;
    }

    /**
     * 设置书签目录节点列表
     * @param nodes
     */
    public final void setNodes(ArrayList nodes)
    {
        // The root is inserted into the caller's own list at index 0, so that list grows by one on
        // each call.
        this.nodes = nodes;
        // 放进去一个根目录节点,key 为 0
        BookmarkNode rootNode = new BookmarkNode();
        rootNode.mTitle = ThemeManager.getInstance().getResourceProvider().getString(367);
        rootNode.mKey = 0;
        nodes.add(0, rootNode);
    }

    @Override
    public final void show()
    {
        // The view tree is built at show time rather than in the constructor, so the nodes and
        // title set after create are used.
        buildContent();
        super.show();
    }

    /**
     * 创建视图树
     */
    private void buildContent()
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, (int) context2.
                getResources().getDimension(R.dimen.dialog_title_height));
        layoutParams.setMargins(0, 0, 0, (int) context2.getResources().getDimension(R.dimen.dialog_dir_choice_dialog_title_top_margin));
        int titleMargin = (int) context2.getResources().getDimension(R.dimen.dialog_dir_choice_dialog_title_top_margin);
        getWrapper().setTitleBottomMargin(titleMargin);
        getWrapper().addItemWithOptions(TitleStyle.GuidePrompt, title, false);
        contentView = createNodeList(nodes);
        getWrapper().addCenteredRow();
        // The adapter's own layout params, sized in createNodeList to at most maxItem rows, are
        // passed to the wrapper.
        getWrapper().addViewWithParams(contentView, (LinearLayout.LayoutParams) contentView.getLayoutParams());

        // The wrapper's shared button-row params are changed in place to set the margins around
        // the button row.
        layoutParams = getWrapper().buttonRowParams;
        layoutParams.topMargin = (int) context2.getResources().
                getDimension(R.dimen.dialog_dir_choice_dialog_btn_top_margin);
        layoutParams.bottomMargin = (int) context2.getResources().
                getDimension(R.dimen.dialog_button_top_margin);

        LinearLayout.LayoutParams buttonParams = getWrapper().buttonParams;
        buttonParams.topMargin = 0;
        buttonParams.bottomMargin = 0;

        getWrapper().addRowWithParams(Gravity.CENTER_VERTICAL, layoutParams)
                .addDefaultButtons();

        // The dialog registers itself for both button clicks and touch events.
        setButtonListener(this);
        setTouchListener(this);
    }

    // callback methods

    @Override
    public final boolean handleClick(CustomDialog dialog, int buttonId)
    {
        if (CustomDialog.yesButtonId == buttonId)
        {
            // index stays -1 when no item is in state 2; then the callback is not called and the
            // dialog stays open, although the click still counts as handled.
            int index = -1;
            // Looks for the item in state 2, which DirItemSelectRunnable sets on the tapped item.
            int itemCount = listView.getChildCount();
            for (int i = 0; i < itemCount; ++i)
            {
                BookmarkItemView item = (BookmarkItemView) listView.getChildAt(i);
                if (item.getState() == 2)
                {
                    // The item's index is the node key set in createNodeList, not the item's
                    // position in the list.
                    index = item.getIndex();
                    break;
                }
            }
            if (index != -1 && callback != null)
            {
                String path = "";
                // Finds the node with that key; the root inserted by setNodes has key 0.
                Iterator iterator = nodes.iterator();
                BookmarkNode node = null;
                while (iterator.hasNext())
                {
                    BookmarkNode nodeTemp = (BookmarkNode) iterator.next();
                    if (index == nodeTemp.mKey)
                    {
                        node = nodeTemp;
                        break;
                    }
                }

                // Key 0 is the root, whose path is just its title.
                if (index == 0)
                {
                    path = node != null ? node.mTitle : "";
                }
                else
                {
                    StringBuilder builder = new StringBuilder("");
                    if (node != null)
                    {
                        builder.append(node.mTitle);
                        int layer = node.mLayer;
                        // Walks back from the chosen node: each earlier node with a smaller,
                        // nonzero layer becomes the next ancestor and is prefixed with a
                        // backslash, and layer drops to its value so only shallower nodes can
                        // follow. For example A (layer 1), B (layer 2), C (layer 3) with C chosen
                        // give A\B\C; layer-0 nodes are never prefixed.
                        int pos = nodes.indexOf(node);
                        if (pos >= 0 && pos < nodes.size())
                        {
                            for (int i = pos; i >= 0; i--)
                            {
                                BookmarkNode subNode = (BookmarkNode) nodes.get(i);
                                if (subNode.mLayer < layer && subNode.mLayer != 0)
                                {
                                    StringBuilder parentPath = new StringBuilder("");
                                    parentPath.append(subNode.mTitle).append('\\').append(builder);
                                    builder = parentPath;
                                    layer = subNode.mLayer;
                                }
                            }
                        }
                    }
                    path = builder.toString();
                }
                // The callback gets the key and the built path, then the dialog closes.
                callback.onDirChosen(index, path);
                dialog.dismiss();
                return true;
            }
            return true;
        }
        else
        {
            if (CustomDialog.noButtonId == buttonId)
            {
                if (callback != null)
                {
                    // Cancel reports key -1 and a null path, and the dialog closes whether or not
                    // a callback is set.
                    callback.onDirChosen(-1, null);
                }
                dialog.dismiss();
            }
        }
        // Any other button id is consumed with no action.
        return true;
    }

    /**
     * Returns null when nodes is null; otherwise builds one item per node and wraps the list in an
     * adapter whose height fits at most maxItem rows.
     */
    private View createNodeList(ArrayList nodes) {
    	BaseView2AndroidAdapter listViewParent = null;
        if (nodes != null) {
        	ResourceProvider resourceprovider = ThemeManager.getInstance().getResourceProvider();
        	Drawable drawableIcon = resourceprovider.getDrawable("bookmark_dir.png");
        	// The first background entry is null and the other two share the focus image.
        	Drawable backgroundDrawables1[] = {
        			null,
        			resourceprovider.getDrawable("dialog_item_focus.9.png"),
        			resourceprovider.getDrawable("dialog_item_focus.9.png") 
        	};
        	
        	int defaultTextSize = (int) context2.getResources().getDimension(R.dimen.bookmark_dir_choicelist_text_size);
        	// Both title colours read the same key, so slots 0 and 1 show the same colour.
        	int defaultTextColor = ResourceProvider.getColor("dialog_text_color");
        	int selectedTextColor = ResourceProvider.getColor("dialog_text_color");
        	int fristItemLeftIconMarginLeft = (int) context2.getResources().getDimension(R.dimen.bookmark_dir_choicelist_icon_marginL);
        	int itemHeight = (int) context2.getResources().getDimension(R.dimen.bookmarkitem_height);
        	
        	listView = new BookmarkListView(context2);
            listView.setItemHeight(itemHeight);
        	listView.setLongClickable(false);
        	listView.setItemEventListener(new DirChoiceSelectListener(this));
        	

        	BookmarkItemView bookmarkItemView1;
            String s;
        	for(Iterator iterator = nodes.iterator(); iterator.hasNext();)
        	{
        		BookmarkNode node = (BookmarkNode) iterator.next();
        		s = node.mTitle;
        		bookmarkItemView1 = new BookmarkItemView();
        		// The node key stored here is what handleClick later matches against the node
        		// list.
        		bookmarkItemView1.setIndex(node.mKey);
        		bookmarkItemView1.setGroup(node.mParentKey);
        		bookmarkItemView1.setNodeProperty(node.mProperty);
        		bookmarkItemView1.setLongClickable(false);
        		bookmarkItemView1.setTitle(s);
        		bookmarkItemView1.setLeftIcon(drawableIcon);
        		bookmarkItemView1.setTitleSize(defaultTextSize);
        		bookmarkItemView1.setTitleColor(0, defaultTextColor);
        		bookmarkItemView1.setTitleColor(1, selectedTextColor);
        		// Indent grows with depth: layer 0 gives 12 and layer 2 gives 36.
        		bookmarkItemView1.setPaddingLeft((node.mLayer + 1) * 12);
        		bookmarkItemView1.setBackgroundDrawable(backgroundDrawables1);
        		bookmarkItemView1.setLeftIconSpacing(fristItemLeftIconMarginLeft);
        		bookmarkItemView1.setLeftPadding(fristItemLeftIconMarginLeft);
        		listView.addItem(bookmarkItemView1);
        	}

            listViewParent = new BaseView2AndroidAdapter(context2);
            listViewParent.setBaseView(listView);
            // Row cap for the list height: 7 in portrait when screenHeight is over 320, otherwise
            // 3.
            int maxItem = 3;
            switch (Utilities.getOrientation()) {
            case Configuration.ORIENTATION_PORTRAIT:
                maxItem = Utilities.screenHeight <= 320 ? 3 : 7;
                break;
            default:
                maxItem = 3;
            }
            int length = nodes.size();
            // An empty list still reserves the height of one row.
            if (length == 0) {
                length = 1;
            }

            // Example: 10 nodes in portrait on a screen taller than 320 give 7 rows, so the list
            // height is 7 times itemHeight.
            int finalCount = length > maxItem ? maxItem : length;
            int listHeight = itemHeight * finalCount;
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, listHeight);
            listViewParent.setLayoutParams(lParams);
        }

        return listViewParent;
    
    }

    @Override
    public final void onScreenChanged(int i)
    {
        // Closes a showing dialog and builds the content again, so dimensions and the row cap are
        // re-read for the new screen; the dialog is not shown again here.
        dismissIfShowing();
        buildContent();
    }

}
