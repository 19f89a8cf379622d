// Stand-in for androidx's DrawerLayout (Google's repository is not reachable here): children laid
// out with a start gravity are drawers, hidden until openDrawer; a tap beside an open drawer closes it.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isDrawer(View child) {
        // Only START counts as a drawer in this stub, unlike androidx, which also treats end, left
        // and right children as drawers.
        return (((LayoutParams) child.getLayoutParams()).gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == Gravity.START;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setDrawers(GONE);
    }

    /**
     * Gravity is ignored here, unlike androidx, which opens only the matching drawer.
     */
    public void openDrawer(int gravity) {
        setDrawers(VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE
                    && (event.getX() < child.getLeft() || event.getX() >= child.getRight())) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) setDrawers(GONE);
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void setDrawers(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) child.setVisibility(visibility);
        }
    }
}
