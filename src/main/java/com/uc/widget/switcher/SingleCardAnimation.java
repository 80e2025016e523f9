/*
 * Drops a single card, showing the host's current bitmap, from above the screen down to the
 * vertical center, with no touch input. start reloads the host's pages and aims the interpolator
 * at 1. update moves the card each frame and, when it arrives, commits through host.switchTo.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

/**
 * 进入新建卡片动作切换动画。
 */
final class SingleCardAnimation extends BaseAnimation
{
  private WindowSwitcherView host;

  PageCard card;

  private float progress;

  private float bottomY;
  private float topY;

  public SingleCardAnimation(WindowSwitcherView host)
  {
    this.host = host;

    card = new PageCard(host.getContext());

    setup();
  }

  @Override
  public void setup()
  {
    this.bottomY = (host.screenSize.y - host.pageSize.y) / 2;
    this.topY = -host.pageSize.y;

    // Example: with a 1920 screen height and a 500 page height, this gives (−500 − 710) × 0.6 =
    // −726.
    this.interpolator.setSpeed((topY - bottomY) * 0.6f);
  }

  @Override
  public void draw(Canvas canvas)
  {
    card.setBitmap(host.getCurrentBitmap());
    card.draw(canvas);
  }

  @Override
  public void onTouchMove(SwipeGestureDetector gesture)
  {
  }

  @Override
  public boolean update()
  {
    progress = interpolator.interpolate(progress);

    if (progress >= 1)
    {
      progress = 1;

      // Places the card at its final spot before switching. Progress is then reset to 0, so a
      // further update starts again from the top.
      layoutCards();

      host.ownerRef.position = 4;
      host.switchTo(ACTION_COMMIT, true, 0) ;

      progress = 0;
    }
    else 
    {
      layoutCards();
    }

    return true;
  }

  @Override
  public void start(boolean finished, int direction)
  {
    host.reloadPages();

    this.progress = 0;
    this.interpolator.restart();
    this.interpolator.setTarget(1);

    layoutCards();
  }

  private void layoutCards()
  {
    int w = host.pageSize.x;
    int h = host.pageSize.y;

    // 从顶部移入到中间的卡片
    int x = (host.screenSize.x  - host.pageSize.x ) / 2;
    // Moves from topY, fully above the screen, to bottomY, centered vertically.
    int y = (int) (topY + progress * (bottomY - topY));

    card.setSize(w, h);
    card.setPosition(x, y);
  }
}
