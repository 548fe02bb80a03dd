/*
 * Moves the SwipeView one page forward or back by passing currentPage plus or minus 1 to
 * scrollToPage unchanged.
 */
package com.welrarix.huipai.user;

final class SwipePageListener
  implements PageChangeListener
{
  final SwipeView view;

  SwipePageListener(SwipeView view)
  {
    this.view = view;
  }

  @Override
  public final void onNextPage()
  {
    this.view.scrollToPage(1 + this.view.currentPage);
  }

  @Override
  public final void onPreviousPage()
  {
    this.view.scrollToPage(-1 + this.view.currentPage);
  }
}
