/*
 * Plays the transition for a downward vertical drag, using two cards. The current page shrinks and
 * moves left while the next page slides in from the right edge. Each move adds the clamped
 * downward step to distance, and progress is distance divided by travelLength. Passing 1 during
 * the drag calls host.switchTo with ACTION_NEXT. After release, update carries progress to
 * whichever end onRelease chose. A bounce start runs the motion backward from 1 at double speed,
 * and the next drag resumes from 1.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * 当前页面缩小并左移，下一页面从右侧移入的切换动画
 */
final class PushLeftAnimation extends BaseAnimation
{
  WindowSwitcherView host;
  PageCard[] cards = new PageCard[2];
  
  private boolean firstFrame;
  private float distance;
  private float lastTime;
  
  private float travelLength;
  private float progress;
  
  private float startY;
  private float endY;
  private float rightEdge;
  private float centerX;
  
  private boolean forward = false;
  private boolean pendingReverse = false;

  public PushLeftAnimation(WindowSwitcherView host)
  {
    this.firstFrame = true;
    this.distance = 0;
    
    this.host = host;
    
    for (int i = 0;i<cards.length;i++){
      this.cards[i] = new PageCard(host.getContext());
    }
    
    setup();
  }

  @Override
  public void setup()
  {
    this.startY = 0;
    // startY and endY hold the current card's start and end X. endY is half of the screen width
    // minus the gap, less one page width.
    this.endY = (host.screenSize.x - host.gap)/2 - host.pageSize.x;
    
    this.rightEdge = (host.screenSize.x + host.gap);
    this.centerX = ( host.screenSize.x + host.gap)/2;

    // 6% of the screen height, e.g. 115.2 px on a 1920 px screen. start replaces the speed set
    // here.
    this.travelLength = host.screenSize.y * 0.06f;
    this.interpolator.setSpeed(travelLength * 0.9f);
  }

  @Override
  public void draw(Canvas canvas)
  {
    cards[0].setBitmap( host.getPageBitmap( host.currentIndex ) );
    cards[0].draw( canvas );
    
    if ( host.currentIndex < host.getPageCount() - 1 )
    {
      cards[1].setBitmap( host.getPageBitmap( host.currentIndex + 1 ) );
      cards[1].draw( canvas );
    }
  }

  @Override
  public void onTouchMove(SwipeGestureDetector gesture)
  {
    pushHistory(gesture);
    
    // True when the finger moved down more than 12 px over the last three events.
    forward = yHistory[2] - yHistory[0] > 12;
    
    if (firstFrame) 
    {
      firstFrame = false;
      lastTime = gesture.getCenterY();
      distance = 0;
      
      // After a bounce start, distance begins at travelLength, so the drag resumes from progress 1
      // rather than 0.
      if (pendingReverse)
      {
        pendingReverse = false;
        distance = travelLength;
      }
    }
    
    // Positive for downward motion, and each step is clamped to ±8 px.
    distance += clampOffset(gesture.getCenterY() - lastTime);
    progress = distance / travelLength;

    if (progress > 1)
    {
      progress = 1;
      host.switchTo(ACTION_NEXT, false, 0);
    }
    else if (progress < 0)
    {
      progress = 0;
    }
    
    layoutCards();
    lastTime = gesture.getCenterY();
  }

  @Override
  public boolean update()
  {
    progress = interpolator.interpolate(progress);
    
    // A downward fling commits at 1 with direction 1. Otherwise progress returns to 0 and the host
    // goes back.
    if (forward)
    {
      if (progress >= 1)
      {
        progress = 1;
        host.switchTo(ACTION_NEXT, false, 1);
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
    if (forward)
      this.interpolator.setTarget(1);
    else 
      this.interpolator.setTarget(0);
  }

  @Override
  public void start(boolean bounce, int direction)
  {
    this.pendingReverse = bounce;
    this.progress = bounce ? 1 : 0;
    this.forward = direction != 0;
    this.firstFrame = true;
    
    this.interpolator.restart();
    
    if (bounce)
    {
      // A bounce runs toward 0 at twice travelLength, and a normal start runs toward 1 at
      // travelLength.
      this.interpolator.setSpeed(travelLength * 2.0f );
      this.interpolator.setTarget(0);
    }
    else
    {
      this.interpolator.setSpeed(travelLength );
      this.interpolator.setTarget(1);
    }
    
    layoutCards();
  }
  
  private void layoutCards()
  {
    //当前页面从全屏缩小到卡片大小并左移
    int w = (int) ( host.screenSize.x + (host.pageSize.x  - host.screenSize.x) * progress) ;
    int h = (int) ( host.screenSize.y + (host.pageSize.y - host.screenSize.y) * progress) ;
    // At progress 0.5, the current card sits halfway from 0 to endY. Its height is halfway between
    // the screen height and the page height, and it is centered vertically.
    int x = (int) ( startY + progress * (endY - startY) );
    int y = ( host.screenSize.y - h ) / 2;
    
    cards[0].setSize( w, h );
    cards[0].setPosition( x, y );
    
    //下一页面从右侧移入
    w = (int) ( host.pageSize.x );
    h = (int) ( host.pageSize.y );
    // The next card moves from rightEdge, one gap past the right side, to centerX, and keeps page
    // size throughout.
    x = (int) ( rightEdge + progress * (centerX - rightEdge) );
    y = ( host.screenSize.y - host.pageSize.y ) / 2;
    
    cards[1].setSize( w, h );
    cards[1].setPosition( x, y );
  }

}
