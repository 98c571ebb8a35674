/*
 * CoordinatorLayout behavior that slides a ConstraintLayout header with translationY during
 * vertical nested scrolls from a RecyclerView and consumes the scroll itself. onStartNestedScroll
 * accepts vertical scrolls only. onNestedPreScroll moves the header by dy only while the list's
 * first visible item is 0 and shouldConsumeScroll agrees. State carries between calls: isCollapsed
 * and shouldBlockScroll reset on each ACTION_DOWN, while lastVisibleItemPosition persists across
 * gestures.
 */
package com.valtaren.pritevex.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HeaderBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<ConstraintLayout>(context, attrs) {
    private var isCollapsed = false // 标记HeaderView是否已收缩
    private var shouldBlockScroll = false // 标记是否需要阻止滚动事件
    private var lastVisibleItemPosition = -1 // 上一次RecyclerView的第一个可见项位置


    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: ConstraintLayout, ev: MotionEvent): Boolean {

        // Each new gesture starts unblocked and not yet collapsed, so a block from the previous
        // gesture does not carry over.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            shouldBlockScroll = false
            isCollapsed = false
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: ConstraintLayout, target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        if (target is RecyclerView) {
            // The target list must use a LinearLayoutManager; any other manager, or none, makes
            // the cast or the !! throw.
            val layoutManager = target.layoutManager as LinearLayoutManager?
            val firstVisibleItemPosition = layoutManager!!.findFirstVisibleItemPosition()
            // 用于判断RecyclerView是否在顶部，以便HeaderView展开和收缩
            if (firstVisibleItemPosition == 0 && firstVisibleItemPosition < lastVisibleItemPosition) {
                // 当RecyclerView从顶部滑动时，阻止滚动事件
                shouldBlockScroll = true
            }
            // 如果应该阻止滚动事件，则不处理滚动事件
            if (shouldConsumeScroll(child, target, coordinatorLayout, dy.toFloat()) && firstVisibleItemPosition == 0) {

                // Example with height 200: translationY -100 and dy 30 give -130; dy 150 gives
                // -250, clamped to -200 with isCollapsed set; translationY -20 and dy -40 give
                // +20, clamped to 0.
                var newPosition = child.translationY - dy
                if (newPosition < -child.height) {
                    newPosition = -child.height.toFloat()
                    isCollapsed = true
                } else if (newPosition > 0) {
                    newPosition = 0f
                }
                child.translationY = newPosition
                // Reporting all of dy as consumed keeps the list still for this step, even when
                // the clamp moved the header less than dy.
                consumed[1] = dy
            }
            // Stored after the check so the next call can detect a move from a position above 0
            // back to 0, which blocks header movement for the rest of the gesture.
            lastVisibleItemPosition = firstVisibleItemPosition
        }
    }

    // 判断是否应该消费滚动事件
    private fun shouldConsumeScroll(child: View, target: View, parent: View, dy: Float): Boolean {

        val childTranslationY = child.translationY.toInt()
        // 1.上滑且HeaderView已完全收起(非本次手势收起) 不消费事件
        if (dy > 0 && childTranslationY == -child.height && !isCollapsed) {
            return false
        }
        // 2.recyclerview内容不高于屏幕 不消费事件
        if (child.height + target.height <= parent.height) {
            return false
        }
        // 3.上滑且已收起到内容可完整显示 不消费事件
        if (dy > 0 && parent.height + (-childTranslationY) >= child.height + target.height - 20) {
            // Example: parent 1000, header 300, list 900. Collapsing stops once -translationY
            // reaches 180, because 1000 + 180 >= 1180; the 20 gives a small tolerance.
            return false
        }
        // 如果不需要阻止滚动事件，则正常处理滚动事件
        return !shouldBlockScroll
    }

    /**
     * Touch and fling scrolls alike are accepted whenever the vertical axis is set.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: ConstraintLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean = (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0
}
