/*
 * Plays a transition with no touch input in which the remaining page cards shift sideways. update
 * steps progress from 0 to 1 and lays out the cards each frame. At 1 it sets
 * host.ownerRef.position to 4 and commits through host.switchTo. The layout depends on whether the
 * current page is the last. If it is not, the following pages slide left into place. On the last
 * page, the two pages before it slide right.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * <p> 堆叠式的效果
 */
final class StackAnimation extends BaseAnimation
{
  private WindowSwitcherView host;
  
  PageCard[] cards = new PageCard[3];

  private float centerX;
  private float leftX;
  private float rightX;
  private float nextX;
  private float farX;
  private float stackX;
  private float restX;
  
  private float progress;

  public StackAnimation(WindowSwitcherView host)
  {
    this.host = host;
    
    for (int i=0; i<cards.length; i++)
      cards[i]  = new PageCard(host.getContext());
    
    setup();
  }

  @Override
  public void setup()
  {
    this.leftX    = ( host.screenSize.x - host.pageSize.x*3 ) / 2 - host.gap;
    this.centerX  = ( host.screenSize.x + host.pageSize.x ) / 2 + host.gap;
    this.nextX = (host.screenSize.x - host.pageSize.x)/2;
    this.rightX  = centerX + host.pageSize.x + host.gap;
    this.farX = nextX + host.pageSize.x + host.gap;

    // restX − stackX is exactly pageSize.x + gap, because the two halves differ by one page width.
    // The interpolator speed is 80% of that span.
    this.stackX  = (host.screenSize.x - host.pageSize.x*5)/2 - host.gap*2;
    this.restX   = leftX;

    this.interpolator.setSpeed( (restX - stackX) * 0.8f );
  }

  @Override
  public void draw(Canvas canvas)
  {
    // The current page itself is never drawn. With a following page, this draws the previous page
    // (if any), the next page and the one after it. On the last page it draws the two pages before
    // it.
    if (host.currentIndex < host.getPageCount()-1)
    {
      if ( host.currentIndex > 0 ) 
      {
        cards[0].setBitmap( host.getPageBitmap( host.currentIndex - 1 ) );
        cards[0].draw( canvas );
      }

      cards[1].setBitmap( host.getPageBitmap( host.currentIndex + 1) );
      cards[1].draw( canvas );

      if (host.currentIndex < host.getPageCount() - 2)
      {
        cards[2].setBitmap( host.getPageBitmap(host.currentIndex + 2) );
        cards[2].draw( canvas );
      }
    }
    else 
    {
      if ( host.currentIndex > 1 ) 
      {
        cards[0].setBitmap( host.getPageBitmap( host.currentIndex - 2  ) );
        cards[0].draw( canvas );
      }
      
      cards[1].setBitmap( host.getPageBitmap( host.currentIndex - 1 ));
      cards[1].draw( canvas );
    }
  }

  @Override
  public void onTouchMove(SwipeGestureDetector gesture)
  {
  }

  @Override
  public boolean update()
  {
    progress = interpolator.interpolate( progress );
    
    if ( progress >= 1 )
    {
      progress = 1;
      // The layout below still runs in this same call, with progress at 1.
      host.ownerRef.position = 4;    
      host.switchTo( ACTION_COMMIT, true, 0 );
    } 
    
    // 后面的卡片向左移动补位
    if ( host.currentIndex < host.getPageCount() - 1 )
    {
      int w = host.pageSize.x;
      int h = host.pageSize.y;
      int x = (int ) ( leftX );
      int y = (host.screenSize.y - host.pageSize.y) / 2;
      
      cards[0].setSize( w, h );
      cards[0].setPosition( x, y );
      
      // The next page moves from centerX to nextX, the screen center. The page after it moves from
      // rightX to farX, staying one page and one gap further right.
      x = (int) (centerX + progress * (nextX - centerX) );
      y = (host.screenSize.y - host.pageSize.y) / 2;
      
      cards[1].setSize( w, h );
      cards[1].setPosition( x, y );
      
      x = (int) (rightX + progress * (farX - rightX) );
      y = (host.screenSize.y - host.pageSize.y) / 2;
      
      cards[2].setSize( w, h );
      cards[2].setPosition( x, y );
    }
    // 最后一页：剩余卡片整体右移
    else 
    {
      int w = host.pageSize.x;
      int h = host.pageSize.y;
      // Both cards slide by pageSize.x + gap, from stackX to restX, and stay one page and one gap
      // apart.
      int x = (int) ( stackX + progress * (restX - stackX) );
      int y = (host.screenSize.y - host.pageSize.y) / 2;
      
      cards[0].setSize( w, h );
      cards[0].setPosition( x, y );
      
      x = x + (host.pageSize.x + host.gap);
      
      cards[1].setSize( w, h );
      cards[1].setPosition( x, y );
    }
    
    return true;
  }

  @Override
  public void start(boolean notUsed, int direction)
  {
    // No layout happens here. The cards keep their earlier, or initial zero, size and position
    // until the first update.
    this.progress = 0;
    
    interpolator.restart();
    interpolator.setTarget(1);
  }
}
