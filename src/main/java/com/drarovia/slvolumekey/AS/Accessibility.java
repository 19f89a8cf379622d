/*
 * Runs an Android accessibility service that reports its connection state over EventBus, forwards
 * volume-key presses to a listener held in EvenSDK, and offers helpers that drive other apps' UI.
 * onServiceConnected stores the live service in a static field, so other classes can get it
 * through getInstance and call performAction for global actions, or use the node helpers to find
 * views by resource id and click checkable switches until they reach a wanted checked state.
 * Gesture dispatch blocks the calling thread in a Looper until the gesture callback quits that
 * loop; setLoopPrepare must run first.
 */
package com.drarovia.slvolumekey.AS;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class Accessibility extends AccessibilityService {

    private static final String TAG = "Accessibility";
    private String mNowPackName;// 存放当前应用包名
    private String mNowActivityName;// 存放当前显示的activity
    private long mLastActivityTime;
    /**
     * Result of the last gesture dispatch, reset to false by setLoopPrepare and set by quitLoop
     * from the gesture callback.
     */
    private boolean mResult;
    private String mClickText;
    private static Accessibility instance;// 已连接的服务实例，未连接时为null

    public static Accessibility getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // Published before the connect event is posted, so subscribers reacting to it can already
        // reach the service through getInstance.
        instance = this;
        EventBus.getDefault().post(new OnAsConnectBean(true));
    }

    /**
     * Returns null when the package manager does not know the component, rather than throwing.
     */
    private ActivityInfo tryGetActivity(ComponentName component) {
        try {
            Log.i("younchen", "get appInfo:" + component.getPackageName());
            return getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_CLICKED) {
            return;
        }
        TextUtils.isEmpty(event.getContentDescription());
    }

    @Override
    public void onInterrupt() {
        EventBus.getDefault().post(new OnAsConnectBean(false));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new OnAsConnectBean(false));
    }

    /**
     * 用于监听用户物理按键，例如Home键、音量增加减小键等
     */
    @Override
    protected boolean onKeyEvent(KeyEvent event) {
        // Stays null unless the key is volume up or down with ACTION_DOWN or ACTION_UP, so for any
        // other key or action the listener is still called, but with null.
        KeyClickBean bean = null;
        int keyCode = event.getKeyCode();
        if(EvenSDK.onKeyClickListener != null){

            if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
                int action = event.getAction();
                if(action == KeyEvent.ACTION_DOWN){
                    bean = new KeyClickBean(KeyClickBean.KeyClickType.Volume_Down_Action_Down);
                }else if(action == KeyEvent.ACTION_UP){
                    bean = new KeyClickBean(KeyClickBean.KeyClickType.Volume_Down_Action_Up);
                }
            }else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP){
                int action = event.getAction();
                if(action == KeyEvent.ACTION_DOWN){
                    bean = new KeyClickBean(KeyClickBean.KeyClickType.Volume_Up_Action_Down);
                }else if(action == KeyEvent.ACTION_UP){
                    bean = new KeyClickBean(KeyClickBean.KeyClickType.Volume_Up_Action_Up);
                }
            }else if(keyCode == KeyEvent.KEYCODE_HOME){
                int action = event.getAction();
                if(action == KeyEvent.ACTION_DOWN){

                }else if(action == KeyEvent.ACTION_UP){

                }
            }else if(keyCode == KeyEvent.KEYCODE_BACK){
                int action = event.getAction();
                if(action == KeyEvent.ACTION_DOWN){

                }else if(action == KeyEvent.ACTION_UP){

                }
            }else if(keyCode == KeyEvent.KEYCODE_APP_SWITCH){
                int action = event.getAction();
                if(action == KeyEvent.ACTION_DOWN){

                }else if(action == KeyEvent.ACTION_UP){

                }
            }

            // Runs for every key event while a listener is set, including the null-bean cases
            // above.
            if(EvenSDK.onKeyClickListener != null) EvenSDK.onKeyClickListener.onResult(bean);


        }
        // The base implementation does not consume the event, so volume changes and other key
        // handling still take place in the system.
        return super.onKeyEvent(event);
    }

    public enum ActionType{
        ActionBack,
        ActionHome,
        ActionRecent,
        ActionNotic,
        ActionQuickSetting,
        ActionLongPressPower,
        ActionDoubleWindow,
        ActionLockScreen,
        ActionShortCut,
    }

    /**
     * Maps each enum value to one platform global action and returns whether the platform accepted
     * it; the final false is reached only if no case matches.
     */
    public boolean performAction(ActionType type){
        switch (type){
            case ActionBack:
                return  performGlobalAction(GLOBAL_ACTION_BACK);
            case ActionHome:
                return  performGlobalAction(GLOBAL_ACTION_HOME);
            case ActionRecent:
                return  performGlobalAction(GLOBAL_ACTION_RECENTS);
            case ActionNotic:
                return  performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
            case ActionQuickSetting:
                return  performGlobalAction(GLOBAL_ACTION_QUICK_SETTINGS);
            case ActionLongPressPower:
                return  performGlobalAction(GLOBAL_ACTION_POWER_DIALOG);
            case ActionDoubleWindow:
                return  performGlobalAction(GLOBAL_ACTION_TOGGLE_SPLIT_SCREEN);
            case ActionLockScreen:
                return  performGlobalAction(GLOBAL_ACTION_LOCK_SCREEN);
            case ActionShortCut:
                return  performGlobalAction(GLOBAL_ACTION_TAKE_SCREENSHOT);
        }
        return false;
    }

    /**
     * 模拟手势方法
     */
    private boolean gestureMethod(GestureDescription gesture, Handler handler) {
        try {
            // The callbacks run on the given handler's thread, and quitLoop quits that thread's
            // Looper, so the loop started below only ends if the handler is bound to the calling
            // thread's Looper.
            dispatchGesture(gesture, new GestureResultCallback() {
                @Override
                public void onCompleted(GestureDescription gestureDescription) {
                    super.onCompleted(gestureDescription);
                    quitLoop(true);
                }

                @Override
                public void onCancelled(GestureDescription gestureDescription) {
                    super.onCancelled(gestureDescription);
                    quitLoop(false);
                }
            }, handler);

        } catch (Throwable t) {

        }
        // Blocks here until quitLoop stops this thread's Looper, then returns the result the
        // callback stored.
        Looper.loop();
        return mResult;
    }

    /**
     * Must be called on the dispatching thread before gestureMethod, since Looper.loop needs a
     * prepared Looper on that thread.
     */
    private void setLoopPrepare() {
        mResult = false;
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    /**
     * Stores the result before quitting, so the blocked gestureMethod reads the value for this
     * gesture once loop returns.
     */
    private void quitLoop(boolean result) {
        mResult = result;
        Looper looper = Looper.myLooper();
        if (looper != null) {
            looper.quit();
        }

    }

    /**
     * Replaces the node's whole text with str through ACTION_SET_TEXT.
     */
    private void inputNode(String str, AccessibilityNodeInfo fillTo) {
        Bundle bundle = new Bundle();
        bundle.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, str);
        fillTo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, bundle);
        // The node is recycled here, so the caller must not use fillTo after this call.
        fillTo.recycle();
    }

    /**
     * Draws from 0 to max-1, reduces modulo the span and shifts by min; for min 2 and max 5,
     * nextInt(5) gives 0..4, % 4 gives 0..3, so the result is 2..5. max must be positive or
     * nextInt throws.
     */
    public static int getRandomNum(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Searches the active window's whole tree; returns null when there is no active window root,
     * otherwise the platform's list, which may be empty.
     */
    public List<AccessibilityNodeInfo> findViewByID(String id) {
        AccessibilityNodeInfo rootNode = getRootInActiveWindow();
        if (rootNode == null) {
            return null;
        }
        return rootNode.findAccessibilityNodeInfosByViewId(id);
    }

    /**
     * Same search as findViewByID, but limited to the subtree under info.
     */
    public List<AccessibilityNodeInfo> findItemViewByID(String id, AccessibilityNodeInfo info) {
        if (info == null) return null;
        return info.findAccessibilityNodeInfosByViewId(id);
    }

    /**
     * Returns an empty string instead of null, so callers can compare without a null check.
     */
    public String findPackName() {
        if(TextUtils.isEmpty(mNowPackName)){
            return "";
        }else{
            return mNowPackName;
        }
    }

    public String findActivityName() {
        if(TextUtils.isEmpty(mNowActivityName)){
            return "";
        }else{
            return mNowActivityName;
        }
    }

    /**
     * Returns a map from each child's position in the list view to the leaf nodes under that
     * child; the map is empty when the id is not found or the list has no children.
     */
    public Map<Integer, List<AccessibilityNodeInfo>> recycelListView(String listID) {
        Map<Integer, List<AccessibilityNodeInfo>> map = new HashMap<>();
        List<AccessibilityNodeInfo> renList = findViewByID(listID);
        if (renList != null && renList.size() > 0) {
            // Only the first node matching the id is treated as the list, even when several match.
            AccessibilityNodeInfo ren = renList.get(0);
            int cnt = ren.getChildCount();
            if (cnt > 0) {
                for (int i = 0; i < cnt; i++) {
                    List<AccessibilityNodeInfo> l = new ArrayList<>();
                    recycleChild(l, ren.getChild(i));
                    map.put(i, l);
                }
            }
        }
        return map;
    }

    /**
     * Appends leaves depth-first, left to right; a node with no children is itself a leaf, and
     * null children are skipped.
     */
    public void recycleChild(List<AccessibilityNodeInfo> l, AccessibilityNodeInfo temp) {
        if (null == temp)
            return;
        if (temp.getChildCount() == 0) {
            l.add(temp);
        } else {
            for (int i = 0; i < temp.getChildCount(); i++) {
                try {
                    // A failure on one child is printed and the remaining siblings are still
                    // visited.
                    recycleChild(l, temp.getChild(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过id和数量来来控制按钮
     */
    public void controlSwitchViewByID(String id, int index, boolean flag) {
        // Only checkable nodes count: an index past the last one falls back to the last switch, so
        // with three switches, index 1 picks the second and index 5 picks the third. The node is
        // clicked only when its checked state differs from flag.
        List<AccessibilityNodeInfo> infol = findViewByID(id);
        if (infol != null && infol.size() > 0) {
            List<AccessibilityNodeInfo> subInfoList = new ArrayList<>();
            for (AccessibilityNodeInfo info : infol) {
                if (info.isCheckable()) {
                    subInfoList.add(info);
                }
            }
            if (subInfoList.size() > 0) {
                if (index < subInfoList.size() - 1) {
                    if (subInfoList.get(index).isChecked() != flag) subInfoList.get(index).performAction(AccessibilityNodeInfo.ACTION_CLICK);
                } else {
                    if (subInfoList.get(subInfoList.size() - 1).isChecked() != flag) subInfoList.get(subInfoList.size() - 1).performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
    }

    /**
     * Clicks only the first checkable node whose text matches, and only when its state differs
     * from flag; matching non-checkable nodes are passed over.
     */
    public void controlSwitchViewByIDAndText(String id, String text, boolean flag) {
        List<AccessibilityNodeInfo> infol = findViewByID(id);
        if (infol != null && infol.size() > 0) {
            for (AccessibilityNodeInfo info : infol) {
                // The compared string is the node's text followed directly by its content
                // description, so text must equal that joined value.
                String content = getViewText(info);
                if (text.equals(content)) {
                    if (info.isCheckable()) {
                        if (info.isChecked() != flag) info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Acts on the first checkable node whose on-screen bounds lie entirely inside rec; partly
     * overlapping nodes are skipped.
     */
    public void controlSwitchViewByIDAndRect(String id, Rect rec, boolean flag) {
        List<AccessibilityNodeInfo> infol = findViewByID(id);
        if (infol != null && infol.size() > 0) {
            for (AccessibilityNodeInfo info : infol) {
                if (info.isCheckable()) {
                    Rect infoRect = new Rect();
                    info.getBoundsInScreen(infoRect);
                    if (rec.contains(infoRect)) {
                        if (info.isChecked() != flag) info.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        break;
                    }
                }
            }
        }
    }

    /**
     * A node with neither text nor content description yields an empty string.
     */
    private String getViewText(AccessibilityNodeInfo info) {
        StringBuffer sb = new StringBuffer();
        CharSequence text = info.getText();
        if (null != text) {
            sb.append(text.toString());
        }
        CharSequence conDesp = info.getContentDescription();
        if (null != conDesp) {
            sb.append(conDesp.toString());
        }
        return sb.toString();
    }

    /**
     * Returns an empty string when the node has no resource id.
     */
    private String getViewID(AccessibilityNodeInfo info) {
        String id = info.getViewIdResourceName();
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        return "";
    }

}
