/*
 * Keeps a RecyclerView directly below a ConstraintLayout sibling. Whenever that sibling changes,
 * the list's y becomes the sibling's height plus its translationY, never below 0.
 */
package com.valtaren.pritevex.ui.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

class MeRecycleBehavior(context: Context?, attrs: AttributeSet?) :
    CoordinatorLayout.Behavior<RecyclerView>(context, attrs) {

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: RecyclerView,
        dependency: View
    ): Boolean {
        // Every ConstraintLayout sibling counts as a dependency.
        return dependency is ConstraintLayout
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: RecyclerView,
        dependency: View
    ): Boolean {
        // Height 200 translated -150 gives y 50; translated -250 gives -50, clamped to 0.
        val newY = dependency.height + dependency.translationY
        child.y = if (newY < 0) 0f else newY
        return true
    }
}
