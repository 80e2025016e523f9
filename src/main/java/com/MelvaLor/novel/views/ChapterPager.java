/*
 * Splits one chapter's text into screen-sized pages and draws each page into an off-screen bitmap.
 * indexLeft and indexRight bound the characters of the current page: measureNextPage fills lines
 * forward from indexRight, measurePrePage fills them backward from indexLeft, and drawPage paints
 * those lines plus the title and clock into the render bitmap pageBitmaps[1]. renderPage saves the
 * old bounds in lIdx/rIdx before moving, so restoreOrCommit can either copy the render bitmap over
 * the display bitmap pageBitmaps[0] or put the bounds back. Font size, row metrics and colours
 * come from settings and theme resources and are recomputed by changeFontSize, updatePaintMetrics
 * and reloadColors.
 */
package com.MelvaLor.novel.views;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;

import com.MelvaLor.bp.R;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.model.StatsModel;
import com.MelvaLor.novel.store.BookshelfManager;
import com.uc.util.BitmapEx;
import com.uc.framework.resources.ResourceProvider;
import com.uc.framework.resources.ThemeManager;
import com.uc.util.Utilities;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * 分页绘制
 * 
 * 
 */
public final class ChapterPager 
{
	/**
	 * measureNextPage stops at this value and isAtChapterEnd compares indexRight with it, so it
	 * must equal text.length() after setChapter.
	 */
	private int textLen = 0;	// 章节文字长度
	/**
	 * Inclusive start of the current page in text. renderPage sets it to -1 when stepping back
	 * from 0; measurePrePage then reads nothing and getPageBytes(false) returns -1.
	 */
	private int indexLeft = 0;	// paragraph its start index
	/**
	 * Exclusive end of the current page; measureNextPage advances it by whole paragraphs and then
	 * steps it back by the text that did not fit.
	 */
	private int indexRight = 0;	// paragraph its end index
	/**
	 * Six sizes indexed by fontSizeIndex, so the valid index range is 0..5.
	 */
	private float[] textSizes;
	/**
	 * 当前页的各行文字
	 */
	private List lines;
	/**
	 * 左边距
	 */
	private int marginLeft =  0;
	/**
	 * 上边距
	 */
	private float marginTop =  0;
	/**
	 * 页眉页脚文字左边距
	 */
	private int textLeft =  0;	
	/**
	 * 背景色
	 */
	private int backgroundColor =  Color.WHITE;
	/**
	 * 页眉Y坐标
	 */
	private float titleY = 0;
	/**
	 * 页脚Y坐标
	 */
	private float timeY = 0;
	/**
	 * 行距
	 */
	private float lineSpace = 0;
	/**
	 * 行间隙
	 */
	private float extraLineSpace = 0;
	/**
	 * 屏幕短边
	 */
	private int minEdge;
	/**
	 * 屏幕长边
	 */
	private int maxEdge;
	/**
	 * 当前主题
	 */
	private ResourceProvider theme;
	/**
	 * 字号序号
	 */
	private int fontSizeIndex;
	/**
	 * 文字大小
	 */
	private float textSize;
	/**
	 * 0为显示用Bitmap，1为渲染用Bitmap
	 */
	private Bitmap[] pageBitmaps = new Bitmap[2];
	/**
	 * 正文画笔
	 */
	private Paint textPaint;
	/**
	 * 装饰文字画笔
	 */
	private Paint decoPaint;
	/**
	 * 装饰文字大小
	 */
	private int decoTextSize;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 文本内容
	 */
	private String text;

	private Canvas canvas;
	
	/**
	 * 保存的初始值
	 */
	private int lIdx;
	/**
	 * With lIdx, the page bounds as they were before the last renderPage; restoreOrCommit(false)
	 * copies both back to cancel a flip.
	 */
	private int rIdx;
	/**
	 * 起始值为1
	 */
	private final int startValue = 1;
	/**
	 * 顺序分割的标签
	 */
	private static final String[] splitLabels =
	    {
    		"<p>",
    		"<br>",
    		"</p>",
    		"<br/>"
		};

	/**
	 * 是否正在翻页
	 */
	private boolean isPaging = false;
	/**
	 * renderPage calls hideControls when paging forward and resetLayout when paging back.
	 */
	private ReaderViewControl callback;
	/**
	 * Prepended to the first row of each paragraph; measurePrePage skips it again when it drops
	 * rows from the top.
	 */
	private final String formatIndent = "        ";
	
	/**
	 * Set by reMeasure only while isPaging is still true; the next renderPage then skips measuring
	 * once (forward when the new indexLeft is 0, backward when indexRight equals the text length)
	 * and clears it.
	 */
	private boolean isPageStart = false;
    
	public ChapterPager(ReaderViewControl callback) {
	    textSizes = new float[6];
		lines = new ArrayList();
		this.callback = callback;
	    int maxLen = Math.max(Utilities.screenWidth, Utilities.screenHeight);
	    int minLen = Math.min(Utilities.screenWidth, Utilities.screenHeight);
		// Both bitmaps are portrait-sized, short edge by long edge, whatever the current
		// orientation.
		pageBitmaps[0] = BitmapEx.createBitmap(minLen, maxLen, Config.ARGB_8888);
		pageBitmaps[1] = BitmapEx.createBitmap(minLen, maxLen, Config.ARGB_8888);
		
		// 初始页面设置，短边为宽，长边为高
		minEdge = Utilities.screenWidth < Utilities.screenHeight ? Utilities.screenWidth : Utilities.screenHeight;
		maxEdge = Utilities.screenWidth < Utilities.screenHeight ? Utilities.screenHeight : Utilities.screenWidth;
		theme = ThemeManager.getInstance().getCurrentTheme();
		marginLeft = (int) ResourceProvider.getDimension(R.dimen.novel_reader_page_margin_left);
		marginTop = ResourceProvider.getDimension(R.dimen.novel_reader_page_margin_top);
		lineSpace = (int) ResourceProvider.getDimension(R.dimen.novel_reader_page_line_space);
		
		textSizes[0] = ResourceProvider.getDimension(R.dimen.novel_innerreader_textsize1);
		textSizes[1] = ResourceProvider.getDimension(R.dimen.novel_innerreader_textsize2);

		textSizes[2] = ResourceProvider.getDimension(R.dimen.novel_innerreader_textsize3);
		textSizes[3] = ResourceProvider.getDimension(R.dimen.novel_innerreader_textsize4);
		textSizes[4] = ResourceProvider.getDimension(R.dimen.novel_innerreader_textsize5);
		textSizes[5] = ResourceProvider.getDimension(R.dimen.novel_innerreader_textsize6);
		
		// Any stored value outside 0..5 falls back to 1, so textSizes is never indexed out of
		// range.
		fontSizeIndex = (int) SettingFlags.getLongValue("fontsize_index");
		if(fontSizeIndex < 0 || fontSizeIndex > 5)
			fontSizeIndex = 1;
		textSize = textSizes[fontSizeIndex];
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Align.LEFT);
		
		decoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		decoTextSize = (int) ResourceProvider.getDimension(R.dimen.novel_innerreader_decorate_textsize);
		decoPaint.setTextSize(decoTextSize);
		textLeft = (int) ResourceProvider.getDimension(R.dimen.novel_reader_page_margin_left);	// 初始化左边距
		// 宽度为短边减去两侧边距
		pageWidth = minEdge-marginLeft*2;
		pageHeight = maxEdge-marginTop*2f;
		// E.g. maxEdge 1920 and marginTop 60 give pageHeight 1800; with textSize 40 and lineSpace
		// 20 that is 1800 / 60 = 30 rows.
		rowCount = (int) (pageHeight / (textSize+ lineSpace));
		// Must run after pageHeight is set, because it recomputes rowCount and the vertical
		// spacing from it.
		updatePaintMetrics();
		reloadColors();
	}
	
	private float pageWidth;
	private float pageHeight;

	/**
	 * Maximum rows per page; both measure methods stop filling lines at this count.
	 */
	private int rowCount;
	
	/**
	 * Cuts everything before the first character that is not a space, U+3000 or U+00A0, so "  ab"
	 * becomes "ab". A string made only of such spaces never hits the break and comes back
	 * unchanged.
	 */
	private static String trimLeadingSpaces(String s){
		if(s == null)
			return s;
		char[] ch = s.toCharArray();
		for (int i = 0; i < ch.length; i++) {
			if (ch[i] != ' ' && ch[i] != 12288 && ch[i] != (char)160) {
				s = s.substring(i, s.length());
				break;
			}
		}
		return s;
	}
	
	/**
	 * Erases bp, fills the background, draws the title and the current HH:mm time in the margins,
	 * then the page rows. When lines is empty the bitmap keeps its previous content.
	 */
	private void drawPage(Bitmap bp) {
		Canvas c = new Canvas(bp);
		
        if (lines == null || lines.size() == 0 || bp == null) {
			return;
		}
        
        bp.eraseColor(Color.TRANSPARENT);
        c.drawColor(backgroundColor);
        decoPaint.setTextAlign(Align.LEFT);
		if (title != null)
			c.drawText(title, textLeft, titleY, decoPaint);
		decoPaint.setTextAlign(Align.LEFT);
		SimpleDateFormat format = new SimpleDateFormat("HH:mm",Locale.getDefault());
		Date date =new Date();
		format.format(date);	// current time
		c.drawText(format.format(date), textLeft, timeY, decoPaint);
         
		// Initialize the y position based on the configured font size
		float yPos = marginTop + textSize;

		// drawText takes a baseline, so the first row sits at marginTop + textSize and each later
		// row moves down by textSize + extraLineSpace; with the numbers in updatePaintMetrics the
		// last baseline lands at maxEdge - marginTop.
		for (Iterator it = lines.listIterator(); it.hasNext();) {
			String str = (String) it.next();
			// Get the string width
			float mStrWidth = this.textPaint.measureText(str);
			
			// Calculate its x position
			float xPos = marginLeft;
        	// Draw the page line
			c.drawText(str, xPos, yPos, this.textPaint);

			// Increment the y position
			yPos = extraLineSpace + textSize + yPos;
		}
	}

	/**
	 * Re-lays out the page in place: forward measures from indexLeft, backward measures the text
	 * that ends at indexLeft. After setChapter with offset false, indexLeft is textLen, so a
	 * backward call yields the chapter's last page. Only the render bitmap is redrawn; it reaches
	 * the display bitmap on the next commit.
	 */
	public void reMeasure(boolean isForward){
		String head = "call reMeasure mIndexLeft =" + indexLeft + " mIndexRight=" + indexRight + " length=" + textLen;
		indexRight = indexLeft;
		if(isPaging)
		{
			isPageStart = true;
		}
		if(isForward){
			measureNextPage();
		}else {
			measurePrePage();
		}
		
		drawPage(pageBitmaps[1]);
		
	}

	/**
	 * Moves the index one step within 0..5 and does nothing at either end. The caller has to
	 * re-measure the page afterwards, as PageView.changeFontSize does.
	 */
	public void changeFontSize(boolean zoomin) {
		if (zoomin) {
			if (fontSizeIndex >= 0 && fontSizeIndex < textSizes.length - 1) {
				fontSizeIndex++;
				textSize = textSizes[fontSizeIndex];
			}
		} else {
			if (fontSizeIndex > 0 && fontSizeIndex < textSizes.length) {
				fontSizeIndex--;
				textSize = textSizes[fontSizeIndex];
			}
		}
		updatePaintMetrics();
		SettingFlags.setLongValue("fontsize_index", fontSizeIndex);
	}

	private void updatePaintMetrics() {
		textPaint.setTextSize(textSize);
		rowCount = (int) (pageHeight / (textSize+ lineSpace));
		
		// 间隔数为0时不计算，避免除零
		int interval = rowCount-startValue;
		if(interval!=0)
		{
			// Spreads leftover height over the gaps between rows: with maxEdge 1920, 30 rows of
			// size 40 and marginTop 60, the gap is (1920 - 1200 - 120) / 29 ≈ 20.69 px. When
			// rowCount is 1, this and the header and footer positions keep their previous values.
			extraLineSpace = (maxEdge- rowCount *textSize-marginTop*2f)/interval;
			// E.g. marginTop 60 and decoTextSize 24 put the title baseline at 42 and, on a 1920 px
			// edge, the time baseline at 1902.
			titleY = (marginTop+decoTextSize)/2.0f;	// 页眉高度
			timeY = maxEdge -(marginTop-decoTextSize)/2.0f;	// 日期高度
		}
	}
	
	/**
	 * 重新加载颜色
	 */
	public void reloadColors() {
		decoPaint.setColor(getTitleTextColor());
		textPaint.setColor(getContentTextColor());
		backgroundColor = getBackgroundColor();
	}
	
	/**
	 * 分页并绘制翻动页
	 * @param state 2为下一页，其他为上一页
	 */
	public Bitmap renderPage(int state){
		// Each page render is counted as a custom stats event.
		StatsModel.addCustomStats("ksb_g_1");
		
		if (state == 2) {
			// Old bounds are kept so a cancelled flip can be undone by restoreOrCommit(false).
			lIdx = indexLeft;
			rIdx = indexRight;
			// The next page starts where the current one ends.
			indexLeft = indexRight;
			isPaging = true;
			callback.hideControls();
			if (!isPageStart || indexLeft != 0)
			{
				isPaging = false;
				measureNextPage();
			}
			else
				isPageStart = false;
			drawPage(pageBitmaps[1]);
			return pageBitmaps[1];
		} else {
			lIdx = indexLeft;
			rIdx = indexRight;
			// The previous page ends where the current one starts.
			indexRight = indexLeft;
			isPaging = true;
			// Marks a step back past the chapter start; measurePrePage then produces no rows and
			// drawPage leaves the render bitmap untouched.
			if(indexLeft == 0)
				indexLeft = -1;
			callback.resetLayout();
			if (!isPageStart || text == null || indexRight != text.length())
			{
				measurePrePage();
				isPaging = false;
			}
			else
				isPageStart = false;
			drawPage(pageBitmaps[1]);
			return pageBitmaps[1];
		}
		
	}
	
	/**
	 * 
	 * @return 显示用的Bitmap
	 */
	public Bitmap getDisplayBitmap()
	{
			return pageBitmaps[0];
	}
	
	/**
	 * 提交时把渲染页复制到显示页，放弃时恢复起止索引
	 */
	public void restoreOrCommit(boolean isCommit){
		// 保存当前页
		if (isCommit) {
			int temp = 0;
			Bitmap b1 = pageBitmaps[temp];
			//把当前次屏复制过去
			Bitmap b2 = pageBitmaps[(temp+1)%2];
			canvas = new Canvas(b1);
			// Erasing first makes the copy an exact replica, since drawing with a null paint
			// blends over whatever was there.
			b1.eraseColor(Color.TRANSPARENT);
			canvas.drawBitmap(b2, 0, 0, null);
		} else {
			// Only the bounds are rolled back; the render bitmap still holds the page that was
			// measured.
			indexLeft = lIdx;
			indexRight = rIdx;
		}
	}

	public void reloadTextColors() {
		textPaint.setColor(getContentTextColor());
		backgroundColor = getBackgroundColor();
		decoPaint.setColor(getTitleTextColor());
	}

	/**
	 * Maps the bookshelf background index to a theme colour: negative values count as 0, 0 to 2
	 * pick the three resource colours, and any other value stays Color.WHITE. The two text colour
	 * getters below follow the same mapping.
	 */
	public static int getBackgroundColor() {
		ThemeManager.getInstance().getCurrentTheme();
		BookshelfManager.getInstance();
		int color = BookshelfManager.getBackgroundColor();
		if (color < 0)
			color = 0;
        int colorBg=Color.WHITE;
		switch (color) {
		case 0:
			colorBg=ResourceProvider.getColor("novel_reader_background_color1");
			break;
		case 1:
			colorBg=ResourceProvider.getColor("novel_reader_background_color2");
			break;
		case 2:
			colorBg=ResourceProvider.getColor("novel_reader_background_color3");
		}
		return colorBg;
	}

	private static int getContentTextColor() {
		ThemeManager.getInstance().getCurrentTheme();
		BookshelfManager.getInstance();
		int color = BookshelfManager.getBackgroundColor();
		if (color < 0)
			color = 0;
        int colorBg=Color.WHITE;
		switch (color) {
		case 0:
			colorBg=ResourceProvider.getColor("novel_reader_content_text_color1");
			break;
		case 1:
			colorBg=ResourceProvider.getColor("novel_reader_content_text_color2");
			break;
		case 2:
			colorBg=ResourceProvider.getColor("novel_reader_content_text_color3");
		}
		return colorBg;
	}

	private static int getTitleTextColor() {
		ThemeManager.getInstance().getCurrentTheme();
		BookshelfManager.getInstance();
		int color = BookshelfManager.getBackgroundColor();
		if (color < 0)
			color = 0;
        int colorBg=Color.WHITE;
		switch (color) {
		case 0:
			colorBg=ResourceProvider.getColor("novel_reader_title_text_color1");
			break;
		case 1:
			colorBg=ResourceProvider.getColor("novel_reader_title_text_color2");
			break;
		case 2:
			colorBg=ResourceProvider.getColor("novel_reader_title_text_color3");
		}
		return colorBg;
	}
	
	/**
	 * Null text is ignored completely, title included. With offset true both bounds start at the
	 * pending index from setPendingIndex, which is then consumed; otherwise indexLeft is put at
	 * the end so a backward reMeasure shows the last page.
	 */
	public void setChapter(String chapterText, String title, boolean offset) {
		if(chapterText != null) {
			this.text = chapterText;
			textLen = this.text.length();
			this.title = title;
			if (offset) {
				indexRight = (int) textOffset;
				indexLeft = (int) textOffset;
				textOffset = 0;
			} else {
				indexLeft = textLen;
			}
		}
	}


	/**
	 * Trims, turns the four tags into newlines, then cuts any stretch longer than 2000 characters
	 * without a newline just after the first "。" at or beyond 2000 characters, or at 2000 if none
	 * follows. A final stretch without a newline gets one appended, so "abc" becomes "abc\n".
	 */
	public static String formatText(String body) {
		if (body != null) {
			body = body.trim();
			for (int i = 0; i < splitLabels.length; i++) {
				body = body.replace(splitLabels[i], "\n");
			}
			int count = body.length();
			int j = 0;
			int k = 0;
			while(j < count)
			{
				k = body.indexOf("\n", j);
				if(k-j>2000 || k < 0)
				{
					k = j + 2000;
					int l = body.indexOf("。", k);
					if(l>=0)
						k = l+1;
					if(k > body.length()){
						k = body.length();
					}
					StringBuilder sb = new StringBuilder(body.substring(0, k));
					sb.append("\n");
					sb.append(body.substring(k));
					body = sb.toString();
				}
				String head = "j=" + k + ",count=" + count;
				k++;
				
				j = k;
			}
		}
		return body;
	}


	/**
	 * 重置起止索引和章节长度
	 */
	public void resetIndices() {
		// text is kept, but with textLen 0 measureNextPage reads nothing until setChapter runs
		// again.
		indexLeft = 0;
		indexRight = 0;
		textLen = 0;
	}

	/**
	 * The page bounds are left as they are.
	 */
	public void clearChapter() {
		text = null;
		textLen = 0;
		textOffset = 0;
	}


	/**
	 * Byte length, in the platform default charset, of the text before indexLeft; 0 when indexLeft
	 * is 0 or less, or at or past the text end.
	 */
	public int getByteOffset() {
		int offset = 0;
		if (text != null && indexLeft>0 && indexLeft < text.length()) {
			offset = offset+text.substring(0, indexLeft).getBytes().length;
		}
		return offset;
	}
	
	/**
	 * Pending character index that setChapter applies when its offset flag is true.
	 */
	private int textOffset = 0;
	
	public void setPendingIndex(int index) {
		// Negative indices are ignored and the earlier pending value is kept.
		if (index < 0)
			return;
		
		textOffset = index;
	}

	public boolean isAtChapterStart() {
		String head1 = "mIndexLeft " + indexLeft + " mIndexRight " + indexRight;
		// Only exactly 0 counts; the -1 marker from renderPage does not.
		return (indexLeft == 0);
	}
	
	public boolean isAtChapterEnd() {
		String head1 = "mIndexRight " + indexRight + " mChapterLength " + textLen;
		return (indexRight == textLen);
	}
	
	private void measureNextPage() {
		String head = "Bitmapfactofy measureNextPage " + indexRight;
		lines.clear();
		
		// Each pass reads one raw paragraph; the page ends when it is full, the chapter runs out,
		// or indexRight is negative.
		while (lines.size() < rowCount && indexRight < textLen && indexRight >=0) {
			//一次读取一个段落，而text以“\n”作为段尾标志
			int start = indexRight;
			String paragraph;
			if (text == null) {
				paragraph = "";
			} else {
				// The paragraph keeps its trailing "\n"; the last one, without a newline, runs to
				// the end of the text.
				int end = text.indexOf("\n", start);
				if(end >= 0)
					end += "\n".length();
				else
					end = text.length();
				paragraph = text.substring(start, end);
				String s = "from to " + start + "~"  + end + " paragraph text = |" + paragraph;
			}
			// The whole raw length is consumed here; whatever did not fit is given back after the
			// rows are cut.
			indexRight += paragraph.length();
			if (paragraph.length() == 0) {
				lines.add(paragraph);	//空行
			}
			
			//如果一段的开头为半角空格或全角空格，则去除。
			//一段文字串的开头空两格。
			if (start != 0 && text.charAt(start-1) != '\n') {
			  ;	//所读文字不是新段的第一行，所以文字不被格式化，缩进等
			}
			else {
			  paragraph = formatIndent + trimLeadingSpaces(paragraph);  //去段头空格，添加空格缩进
			}
			
			int len = 0;
			while (paragraph.length() > 0 ) { 
				
				//一次最多处理150个字
				int count = paragraph.length();
				// breakText sees at most 150 characters per call, so no row is longer than that.
				if(count > 150)
					count = 150;
				
				//根据Canvas提供的字符宽度设值，计算每行显示的字个数。
				len = textPaint.breakText(paragraph, 0, count, true, pageWidth, null);
				
				if (len > 0) {
					String paragraphOfPage = paragraph.substring(0, len);
					lines.add(paragraphOfPage);
					paragraph = paragraph.substring(len);
				} else {
					lines.add("");
					break;
				}
				
				if(lines.size() >= rowCount) break;
			}
			
			//放不下的剩余文字去掉段头空格后退回
			if (paragraph.length() != 0) {
			  paragraph = trimLeadingSpaces(paragraph);
			  indexRight -= paragraph.length();
			}
		}
	}
	
	private void measurePrePage() {
		String head = "Bitmapfactofy measurePrePage " + indexLeft;
		lines.clear();
		
		// Reads whole paragraphs backward until the page is full or nothing precedes indexLeft.
		while (lines.size() < rowCount && indexLeft>0){
			//一次读取一个段落
			List subLines = new Vector();
			int end = indexLeft;
			String paragraph;
			if (text == null) {
				paragraph = "";
			} else {
				int start = text.length() - end;
				//反转，从后往前看
				String tmp = new StringBuffer(text).reverse().toString();
				
				//找前一个换行符。
				int stop = tmp.indexOf("\n", start + 1);
				if (stop < 0) {
					stop = tmp.length();
				}
				
				paragraph = tmp.substring(start, stop);
				
				//由于是反转视图，所以其内容需要反转更正	
				paragraph = new StringBuffer(paragraph).reverse().toString();
				String s = "end = " + start + " paragraph text = |" + paragraph;
			}
			indexLeft -= paragraph.length();
			if (paragraph.length() == 0) {
				subLines.add(paragraph);	//空行
			}
			
			// A paragraph read backward always begins at the chapter start or after a newline, so
			// it is always indented.
			paragraph = formatIndent + trimLeadingSpaces(paragraph);  //去段头空格，添加空格缩进
			
			int len = 0;
			// All rows of the paragraph are collected without checking rowCount; the overflow is
			// trimmed from the top once the loop ends.
			while (paragraph.length() > 0 ) { 
				
				//一次最多处理150个字
				int count = paragraph.length();
				if(count > 150)
					count = 150;
				
				//根据Canvas提供的字符宽度设值，计算每行显示的字个数。
				len = textPaint.breakText(paragraph, 0, count, true, pageWidth, null);
				
				if (len > 0) {
					String paragraphOfPage = paragraph.substring(0, len);
					subLines.add(paragraphOfPage);
					paragraph = paragraph.substring(len);
				} else {
					lines.add("");
					break;
				}
			}

			// Prepending keeps earlier paragraphs above later ones.
			lines.addAll(0, subLines);
			String head12 = "paragraph mIndexLeft " + indexLeft;
		}
		// Extra rows are dropped from the top. indexLeft skips the text's own leading spaces
		// and moves forward by each row's length without leading spaces, so the indent is not
		// counted as text.
		while(lines.size() > rowCount)
		{
			// E.g. the dropped row "        Hello" is 13 long but only 5 after trimming, so
			// indexLeft first skips any spaces in the text and then advances by 5.
			String strToRemove = (String) lines.get(0);
			int rowLen = strToRemove.length();
			strToRemove = trimLeadingSpaces(strToRemove);
			if (text != null && strToRemove.length() < rowLen) {
				while (indexLeft < textLen && (text.charAt(indexLeft) == ' '
						|| text.charAt(indexLeft) == 12288 || text.charAt(indexLeft) == (char)160))
					indexLeft++;
			}
			indexLeft += strToRemove.length();
			lines.remove(0);
		}
	}

	/**
	 * Byte length in the platform default charset; 0 when no chapter is set.
	 */
	public int getTotalBytes() {
		int total = 0;
		if (text != null) total = text.getBytes().length;
		return total;
	}

	public int getPageBytes(boolean isForward) {
		int bytes = 0;
		if (text != null){
			if (isForward) {
				// The clamp writes back into indexRight, so the field itself stays within the
				// text.
				if (indexRight > text.length()) indexRight = text.length();
				bytes = text.substring(0, indexRight).getBytes().length;
			} else if (indexLeft < 0) {
				// -1 reports the marker set when stepping back from the chapter start.
				bytes = -1;
			} else {
				if (indexLeft > text.length()) indexLeft = text.length();
				bytes = text.substring(indexLeft).getBytes().length;
			}
		}
		return bytes;
	}
}
