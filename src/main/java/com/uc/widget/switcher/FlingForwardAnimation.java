/*
 * Plays the transition for a rightward horizontal drag. The current page shrinks around the screen
 * center, while the previous and next cards slide in from beyond the screen edges. Each move adds
 * the clamped rightward step to distance, and progress is distance divided by travelLength.
 * Crossing 1 mid-drag hands off with ACTION_SLIDE_OUT. Once released, update drives progress to
 * whichever end onRelease picked and then calls host.switchTo, with direction 1 on commit or
 * ACTION_BACK on return.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * <p> 
 * 前进的动画
 */
final class FlingForwardAnimation extends BaseAnimation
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
  
  public FlingForwardAnimation(WindowSwitcherView host)
  {
    this.host = host;
    
    for (int i=0; i<cards.length; ++i)
      cards[i] = new PageCard(host.getContext());
    
    setup();
  }
  
  @Override
  public void setup() {

    this.leftEdge   = -host.pageSize.x - host.gap;
    this.midLeft    = (host.screenSize.x - host.pageSize.x*3) / 2 - host.gap;
    this.rightEdge  = (host.screenSize.x + host.gap);
    this.midRight   = (host.screenSize.x + host.pageSize.x)/2 + host.gap;
    
    //切换的路程是屏幕宽度的11%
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
    // After this event is shifted in, direction becomes 1 when the finger moved more than 12 px
    // right over the last three events, and 0 otherwise.
    pushHistory(gesture);  
    
    //方向
    direction = xHistory[2] - xHistory[0] > 12 ? 1 : 0;
    if (pendingStart) 
    {
      // The first move after start only sets the baseline, so its step is zero.
      pendingStart = false;
      lastX = gesture.getCenterX();
      distance = 0;  
    }
    
    // The new X minus lastX is positive for rightward motion. Each step is clamped to ±8 px, and
    // leftward motion can pull progress back only as far as 0.
    distance += clampOffset(gesture.getCenterX() - lastX);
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
    // Stored after layout so that the next event measures only its own motion.
    lastX = gesture.getCenterX();
  }

  @Override
  public boolean update()
  {
    progress = interpolator.interpolate(progress);
    
    // A rightward fling commits at 1 with direction 1. Without one, progress returns to 0 and the
    // host goes back.
    if (direction != 0)
    {
      if (progress >= 1)
      {
        progress = 1;
        host.switchTo(ACTION_SLIDE_OUT, false, 1); 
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
  public void start(boolean notUsed, int direction)
  {
    this.progress = 0;
    this.pendingStart = true;
    // Holds until the next move recomputes it. Progress always restarts at 0 with the target at 1,
    // whatever the first argument is.
    this.direction = direction;
    
    //设置插值动画
    interpolator.restart();
    interpolator.setTarget(1);
    
    layoutCards();
  }
  
  private void layoutCards()
  {
    //处理左侧卡片
    {  
      int w = (int) ( host.pageSize.x );
      int h = (int)  ( host.pageSize.y) ;
      // Moves from leftEdge, just off the left side, to midLeft, the slot one page and one gap
      // left of the center card.
      int x = (int) (leftEdge + progress * (midLeft - leftEdge));
      int y = (host.screenSize.y - host.pageSize.y)/2 ;
      
      cards[0].setSize( w, h );
      cards[0].setPosition( x, y );
    }

    //处理右侧卡片
    {         
      // Moves from rightEdge, one gap past the right side, to midRight, the slot just right of the
      // center card.
      int x = (int) (rightEdge + progress*(midRight - rightEdge));
      int y = (host.screenSize.y - host.pageSize.y)/2 ;
      
      int w = (int) ( host.pageSize.x );
      int h = (int) ( host.pageSize.y );
      
      cards[2].setSize( w, h );
      cards[2].setPosition( x, y );
    }
    
    //处理焦点对准的卡片
    {
      // Scales linearly from full screen at progress 0 to page size at 1. For example, width 1080
      // and page 300 at progress 0.25 give 885, and x becomes (1080 − 885) / 2 = 97.
      int w = (int) ( host.screenSize.x + (host.pageSize.x  - host.screenSize.x) * progress) ;
      int h = (int) ( host.screenSize.y + (host.pageSize.y - host.screenSize.y) * progress) ;
      
      //这张图始终对中屏幕
      int x = (host.screenSize.x - w) / 2;
      int y = (host.screenSize.y - h) / 2;

      cards[1].setSize( w, h );
      cards[1].setPosition( x, y );
    }
  }
}
