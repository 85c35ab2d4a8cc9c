package com.jalnoto.pmcs.ui.activity.template;

class DragScrollRunnable implements Runnable {

    final ContentDragListener dragListener;

    DragScrollRunnable(ContentDragListener dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void run() {
        // keeps scrolling the outer view while an item is dragged near its edge
        dragListener.activity.outer_scrollview.scrollBy(0, dragListener.scroll_original * -10);
        // Reposts itself every 10 ms, so scrolling continues until the runnable is removed from
        // the queue.
        dragListener.activity.postDelayed(dragListener.scrollRunnable, 10);
    }
}
