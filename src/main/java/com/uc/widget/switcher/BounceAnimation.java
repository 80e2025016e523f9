/*
 * Slides the current page card straight up and off the screen, while the previous and next cards
 * stay parked on either side. onTouchMove maps how far the finger has risen since the first move
 * event to progress in [0, 1]. onRelease chooses whether the interpolator heads back to 0 or on to
 * 1, and update steps progress until it reaches that end and then calls host.switchTo. start can
 * also run the motion on its own, either from 0 up to 1 or from 1 back down to 0.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * 上下滑动切换动画
 */
final class BounceAnimation extends BaseAnimation
{
  private WindowSwitcherView host;

  PageCard[] cards = new PageCard[3];

  private float progress;
  private float lastTime;

  private float travelLength = 380;
  private float leftX;
  private float centerY;
  private float rightX;
  private float topY;

  private boolean firstFrame = true;
  private boolean finished = false;
  private boolean backward = false;

  public BounceAnimation(WindowSwitcherView host)
  {
    this.host = host;

    for (int i = 0; i < cards.length; ++i)
      cards[i] = new PageCard(host.getContext());

    setup();
  }

  @Override
  public void setup()
  {
    this.leftX = (host.screenSize.x - host.pageSize.x * 3) / 2 - host.gap;
    this.rightX = (host.screenSize.x + host.pageSize.x) / 2 + host.gap;

    this.centerY = (host.screenSize.y - host.pageSize.y) / 2;
    this.topY = -host.pageSize.y;

    // Half the distance between the centered card and the fully hidden card. Example: a 1920
    // screen height and a 500 page height give centerY 710, topY -500 and travelLength 605.
    this.travelLength = Math.abs(topY - centerY) * 0.5f;
    this.interpolator.setSpeed(travelLength * 0.8f);
  }

  @Override
  public void draw(Canvas canvas)
  {
    if (host.currentIndex > 0)
    {
      cards[0].setBitmap(host.getPageBitmap(host.currentIndex - 1));
      cards[0].draw(canvas);
    }

    cards[1].setBitmap(host.getPageBitmap(host.currentIndex));
    cards[1].draw(canvas);

    if (host.currentIndex < host.getPageCount() - 1)
    {
      cards[2].setBitmap(host.getPageBitmap(host.currentIndex + 1));
      cards[2].draw(canvas);
    }
  }

  @Override
  public void onTouchMove(SwipeGestureDetector gesture)
  {
    pushHistory(gesture);

    // True when the finger rose more than 12 px across the last three move events.
    backward = yHistory[2] - yHistory[0] < -12;

    if (firstFrame)
    {
      firstFrame = false;
      // Anchors the drag at the Y of the first move after start. Progress is measured from this
      // anchor each time and is not added up event by event.
      lastTime = gesture.getCenterY();
    }

    // Example: an anchor at 1000 and the finger at 700, with travelLength 605, give progress about
    // 0.5. Dragging below the anchor clamps progress to 0 and settles at once.
    progress = (lastTime - gesture.getCenterY()) / travelLength;

    if (progress > 1)
    {
      progress = 1;
    }
    else if (progress < 0)
    {
      progress = 0;
      host.switchTo(ACTION_SETTLE, true, 0);
    }

    layoutCards();
  }

  @Override
  public boolean update()
  {
    // 如果interpolator的目标是回到开始位置
    if (interpolator.getTarget() == 0)
    {
      progress = interpolator.interpolate(progress);
      if (progress <= 0)
      {
        progress = 0;
        host.switchTo(ACTION_SETTLE, true, 0);
      }
    }
    // 如果interpolator的目标是上翻到下一页
    else
    {
      progress = interpolator.interpolate(progress);
      if (progress >= 1)
      {
        progress = 1;
        
        if( host.getPageCount() <= 1 ) {
          host.switchTo( ACTION_RESTORE, true, 0 );
        }else {
          // With one page or none the card is restored. Otherwise the last upward fling is passed
          // on as direction 1, and no fling as 0.
          host.switchTo( ACTION_SHOW_NEXT, false, backward ? 1 : 0 );  
        }
      }
    }

    layoutCards();
    return true;
  }

  @Override
  public void onRelease()
  {
    // Springs back when start was a bounce, or when the drag was not an upward fling and is under
    // 30%. An upward fling commits even from low progress.
    if (finished || !backward && progress < 0.3)
      this.interpolator.setTarget(0);
    else
      this.interpolator.setTarget(1);
  }

  @Override
  public void start(boolean bounce, int direction)
  {
    this.finished = bounce;
    this.progress = bounce ? 1 : 0;
    this.backward = direction != 0;
    this.firstFrame = true;

    this.interpolator.restart();

    // 动画目标是回弹
    if (bounce)
      this.interpolator.setTarget(0);
    // 动画目标是向上翻页
    else
      this.interpolator.setTarget(1);

    layoutCards();
  }

  private void layoutCards()
  {
    int w = host.pageSize.x;
    int h = host.pageSize.y;

    // 处理左侧放在最下层的卡片
    {
      int x = (int) leftX;
      int y = (host.screenSize.y - host.pageSize.y) / 2;

      cards[0].setSize(w, h);
      cards[0].setPosition(x, y);
    }

    // 处理右侧
    {
      int x = (int) rightX;
      int y = (host.screenSize.y - host.pageSize.y) / 2;

      cards[2].setSize(w, h);
      cards[2].setPosition(x, y);
    }

    // 从中间原位飞出去的卡片
    int x = (host.screenSize.x - host.pageSize.x) / 2;
    // Moves from centerY at progress 0 to topY at 1. With the numbers above, progress 0.5 gives
    // 710 + 0.5 × (−1210) = 105.
    int y = (int) (centerY + progress * (topY - centerY));

    cards[1].setSize(w, h);
    cards[1].setPosition(x, y);
  }
}
