/*
 * Plays the transition for an upward vertical drag. The current page shrinks around the screen
 * center while the previous and next cards slide in from the left and right edges. Each move adds
 * the clamped upward step to distance, and progress is distance divided by travelLength. Passing 1
 * while dragging calls host.switchTo with ACTION_SWIPE_LEFT. After release, update moves progress
 * to the end onRelease chose and hands off. A bounce start runs the motion backward from 1 at
 * double speed, and the next drag resumes from 1.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * 当前页面居中缩小，两侧页面移入的切换动画
 */
final class PushRightAnimation extends BaseAnimation
{
  private WindowSwitcherView host;
  
  PageCard[] cards = new PageCard[3];
  
  private boolean pendingStart = true;
  private float distance;
  private float lastTime;
  
  private float travelLength;
  private float rightEdge;
  private float centerRightX;
  private float leftEdge;
  private float midX;
  
  private float progress;
  private boolean pendingReverse = false;
  private boolean backward = false;
  
  public PushRightAnimation(WindowSwitcherView host)
  {
    this.distance = 0;
    this.host    = host;
    
    for (int i = 0;i<cards.length;i++) {
      cards[i] = new PageCard(host.getContext());
    }
    
    setup();
  }
  
  @Override
  public void setup()
  {
    this.leftEdge = -host.pageSize.x - host.gap;
    this.midX = (host.screenSize.x - host.pageSize.x*3)/2 - host.gap;
    
    this.rightEdge = host.screenSize.x + host.gap ;
    this.centerRightX = (host.screenSize.x + host.pageSize.x)/2 + host.gap;
    
    // 7% of the screen height, e.g. 134.4 px on a 1920 px screen. No interpolator speed is set
    // here, because start sets it each time.
    this.travelLength = host.screenSize.y * 0.07f;
  }

  @Override
  public void draw(Canvas canvas)
  {
    if (host.currentIndex > 0) {
      cards[0].setBitmap( host.getPageBitmap(host.currentIndex - 1) );
      cards[0].draw(canvas);
    }
    
    cards[1].setBitmap( host.getPageBitmap( host.currentIndex ) );
    cards[1].draw(canvas);
    
    if (host.currentIndex < host.getPageCount() - 1)
    {
      cards[2].setBitmap( host.getPageBitmap( host.currentIndex + 1 ) );
      cards[2].draw(canvas);
    }
  }

  @Override
  public void onTouchMove(SwipeGestureDetector gesture)
  {
    pushHistory(gesture);
    
    // True when the finger rose more than 12 px over the last three events.
    backward = yHistory[2] - yHistory[0] < -12;
    
    if (pendingStart) 
    {
      pendingStart = false;
      lastTime = gesture.getCenterY();
      distance = 0;
      
      // After a bounce start, distance begins at travelLength, so the drag continues from progress
      // 1 instead of jumping to 0.
      if (pendingReverse)
      {
        pendingReverse = false;
        distance = travelLength;
      }
    }
    
    // lastTime minus the new Y is positive for upward motion, and each step is clamped to ±8 px.
    distance += clampOffset(lastTime - gesture.getCenterY());
    
    progress = distance / travelLength;
    if (progress > 1)
    {
      progress = 1;
      host.switchTo(ACTION_SWIPE_LEFT, false, 0);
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

    // An upward fling commits at 1 with direction 1. Otherwise progress returns to 0 and the host
    // goes back.
    if (backward)
    {
      if (progress >= 1) 
      {
        progress = 1;
        host.switchTo(ACTION_SWIPE_LEFT, false, 1);
      }
    }
    else 
    {
      if (progress <= 0)
      {
        progress = 0;
        host.switchTo(ACTION_BACK, true, 0);
      }
    }
    
    layoutCards(); 
    return true;
  }
  
  @Override
  public void onRelease() 
  {
    if (backward)
      this.interpolator.setTarget(1);
    else 
      this.interpolator.setTarget(0);
  }

  @Override
  public void start(boolean bounce, int direction)
  {
    this.pendingReverse = bounce;
    this.progress = bounce ? 1 : 0;
    // A nonzero direction sets backward until the next move recomputes it.
    this.backward = direction != 0;
    this.pendingStart = true;
    
    this.interpolator.restart();
    
    if (bounce)
    {
      this.interpolator.setTarget(0);
      this.interpolator.setSpeed(travelLength * 2.0f);
    }
    else 
    {
      this.interpolator.setTarget(1);
      this.interpolator.setSpeed(travelLength);
    }
    
    layoutCards();
  }
  
  private void layoutCards()
  {
    // Both side cards keep page size and are centered vertically. The left card moves from
    // leftEdge to midX, and the right card from rightEdge to centerRightX.
    int w = host.pageSize.x;
    int h = host.pageSize.y;
    
    //左侧卡片
    int x = (int) (leftEdge + progress * (midX-leftEdge));
    int y = (host.screenSize.y - host.pageSize.y)/2;
    
    cards[0].setSize( w, h );
    cards[0].setPosition( x, y );
    
    //右侧卡片
    {
      x = (int) (rightEdge + progress * (centerRightX-rightEdge));
      y = (host.screenSize.y - host.pageSize.y)/2;
      
      cards[2].setSize( w, h );
      cards[2].setPosition( x, y );
    }
    
    //当前页面从全屏缩小到卡片大小
    w = (int) ( host.screenSize.x + (host.pageSize.x  - host.screenSize.x) * progress ) ;
    // Interpolates from screen size at progress 0 to page size at 1, where the center card matches
    // the side cards.
    h = (int) ( host.screenSize.y + (host.pageSize.y - host.screenSize.y) * progress ) ;
    
    //始终对中屏幕
    x = (host.screenSize.x - w) / 2;
    // Recomputed from the current width and height, so the card shrinks around the screen center.
    y = (host.screenSize.y - h) / 2;
    cards[1].setSize( w, h );
    cards[1].setPosition( x, y );
  }

}
