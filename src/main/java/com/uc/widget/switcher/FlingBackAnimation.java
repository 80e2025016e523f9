/*
 * Plays the transition for a leftward horizontal drag. The current page shrinks from full screen
 * to card size around the screen center, while the previous and next cards slide in from beyond
 * the screen edges. Each move adds the clamped leftward step to distance, and progress is distance
 * divided by travelLength. Passing 1 during the drag hands off with ACTION_SLIDE_OUT. After
 * release, update carries progress to the end onRelease chose and calls host.switchTo when it gets
 * there.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * 横向手势下当前页面居中缩小、两侧页面移入的动画
 */
final class FlingBackAnimation extends BaseAnimation
{
  private WindowSwitcherView host;
  
  PageCard[] cards = new PageCard[3];
  
  private boolean pendingStart = true;
  private float distance = 0;
  private float lastX;
  
  private float travelLength;
  private float rightEdge;
  private float midRight;
  private float leftEdge;
  private float midLeft;
  
  private float progress;
  private int direction = 0;
  
  public FlingBackAnimation(WindowSwitcherView host)
  {
    this.host = host;
    
    for (int i=0; i<cards.length; ++i)
      cards[i] = new PageCard(host.getContext());
    
    setup();
  }
  
  @Override
  public void setup() {

    this.leftEdge   = -host.pageSize.x   - host.gap;
    this.midLeft    = (host.screenSize.x - host.pageSize.x*3) / 2  - host.gap;
    this.rightEdge  = (host.screenSize.x + host.gap);
    this.midRight   = (host.screenSize.x + host.pageSize.x)/2 + host.gap;
    
    // 11% of the screen width, e.g. 118.8 px on a 1080 px screen. With each step clamped to 8 px,
    // at least 15 move events are needed to reach progress 1.
    this.travelLength = host.screenSize.x * 0.11f;
    this.interpolator.setSpeed(travelLength);
  }

  @Override
  public void draw(Canvas canvas)
  {
    if (host.currentIndex > 0) 
    {
      cards[0].setBitmap( host.getPageBitmap(host.currentIndex-1) );
      cards[0].draw(canvas);
    }
    
    cards[1].setBitmap(host.getPageBitmap(host.currentIndex));
    cards[1].draw(canvas);
    
    if (host.currentIndex < host.getPageCount() - 1)
    {
      cards[2].setBitmap(host.getPageBitmap(host.currentIndex+1));
      cards[2].draw(canvas);
    }
  }

  @Override
  public void onTouchMove(SwipeGestureDetector gesture)
  {
    pushHistory(gesture);
    
    // -1 when the finger moved more than 12 px left over the last three events, otherwise 0. This
    // value decides whether release commits or springs back.
    direction = xHistory[2] - xHistory[0] < -12 ? -1 : 0;
    
    // The first move after start only records a baseline, so its step is zero.
    if (pendingStart) 
    {
      pendingStart = false;
      lastX = gesture.getCenterX();
      distance = 0;  
    }
    
    // lastX minus the new X is positive for leftward motion. Rightward motion subtracts from
    // distance, and progress below 0 is clamped.
    distance += clampOffset(lastX - gesture.getCenterX());
    progress = distance / travelLength;           

    if (progress > 1 ) 
    {
      progress = 1;
      host.switchTo(ACTION_SLIDE_OUT, false, 0);
    }
    else if (progress < 0) 
    {
      progress = 0;
    }
    
    layoutCards();
    // Updated after the step so that each event adds only the motion since the previous one.
    lastX = gesture.getCenterX();
  }

  @Override
  public boolean update()
  {
    progress = interpolator.interpolate(progress);
    
    // After a leftward fling, update finishes at 1 and hands off with direction -1. Otherwise it
    // runs back to 0 and reports ACTION_BACK.
    if (direction != 0)
    {
      if (progress >= 1)
      {
        progress = 1;
        host.switchTo(ACTION_SLIDE_OUT, false, -1); 
      }
    } 
    else if (progress <= 0) 
    {
      progress = 0;
      host.switchTo(ACTION_BACK, true, 0); 
    }
    
    layoutCards();
    return true;
  }
  
  @Override
  public void onRelease() 
  {
    if (direction != 0)
      this.interpolator.setTarget(1);
    else 
      this.interpolator.setTarget(0);  
  }

  @Override
  public void start(boolean freeze, int direction)
  {
    this.progress = 0;
    this.pendingStart = true;
    // The caller's direction decides the release outcome until the next move recomputes it. The
    // freeze flag has no effect here.
    this.direction = direction;

    interpolator.restart();
    interpolator.setTarget(1);
    
    layoutCards();
  }
  
  private void layoutCards()
  {
    //左侧卡片
    {
      int w = (int) ( host.pageSize.x );
      int h = (int)  ( host.pageSize.y ) ;
      // Slides from leftEdge, one page and one gap past the left side, to midLeft at progress 1.
      // The right card mirrors this from rightEdge to midRight.
      int x = (int) (leftEdge + progress * (midLeft - leftEdge));
      int y = (host.screenSize.y - host.pageSize.y) / 2;
      
      cards[0].setSize( w, h );
      cards[0].setPosition( x, y );
    }

    //右侧卡片
    {
      int x = (int) (rightEdge + progress*(midRight - rightEdge));
      int y = (host.screenSize.y - host.pageSize.y)/2 ;
      
      int w = (int) ( host.pageSize.x );
      int h = (int) ( host.pageSize.y );
      
      cards[2].setSize( w, h );
      cards[2].setPosition( x, y );
    }
    
    //当前页面从全屏缩小到卡片大小
    {
      // Linear from screen size at progress 0 to page size at 1. Example: a 1080 screen width and
      // a 300 page width at progress 0.5 give a width of 690, centered at x 195.
      int w = (int) ( host.screenSize.x + (host.pageSize.x  - host.screenSize.x) * progress) ;
      int h = (int) ( host.screenSize.y + (host.pageSize.y - host.screenSize.y) * progress) ;
      
      //始终对中屏幕
      int x = (host.screenSize.x - w) / 2;
      int y = (host.screenSize.y - h) / 2;

      cards[1].setSize( w, h );
      cards[1].setPosition( x, y );
    }
  }
}
