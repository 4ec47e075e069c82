// Stand-in for the outside badge library (not served): a text over the bound target.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the badge as a plain TextView with white text on red, placed with the target in a new
 * FrameLayout, unlike the library's QBadgeView, which extends View and draws the badge itself.
 */
public class QBadgeView extends TextView {
  public QBadgeView(Context context) {
    super(context);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.RED);
  }

  public void bindTarget(View target) {
    ViewGroup parent = (ViewGroup) target.getParent();
    int index = parent.indexOfChild(target);
    parent.removeView(target);
    FrameLayout frame = new FrameLayout(getContext());
    parent.addView(frame, index, target.getLayoutParams());
    frame.addView(target);
    frame.addView(this,
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setShowShadow(boolean shadow) {
    setShadowLayer(shadow ? 2 : 0, 0, 1, Color.GRAY);
  }

  public void setBadgeText(String text) {
    setText(text);
  }

  public void setBadgeTextSize(float size, boolean dp) {
    setTextSize(dp ? TypedValue.COMPLEX_UNIT_DIP : TypedValue.COMPLEX_UNIT_PX, size);
  }

  public void setBadgeGravity(int gravity) {
    ((FrameLayout.LayoutParams) getLayoutParams()).gravity = gravity;
  }

  public void setGravityOffset(float x, float y, boolean dp) {
    float scale = dp ? getResources().getDisplayMetrics().density : 1;
    ((FrameLayout.LayoutParams) getLayoutParams())
        .setMargins((int) (x * scale), (int) (y * scale), (int) (x * scale), (int) (y * scale));
  }
}
