/*
 * Shows a draggable floating ball in its own window above the host Activity and keeps it on
 * screen. Touches on the icon drive the behaviour: a tap is reported through OnMoveListener, a
 * drag moves the window directly, and releasing a drag posts step messages to MoveHandler. Those
 * steps slide the ball to the nearer side edge. Reaching an edge schedules another message that
 * slides the ball half off screen, and the next tap pulls it back first. The Context must be an
 * Activity, and moveHandler exists only after attachWindow, so sendMove must not run before that.
 */
package dralavan.nog_sdk_for.dralavan.nog_sdk_goto;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldafen.nog_sdk.R;
import com.eldafen.nog_sdk.notchlib.NotchScreenManager;
import com.eldafen.nog_sdk.util.NOGUtils;

import java.lang.ref.WeakReference;

/**
 * 悬浮球
 */
public class FloatView extends LinearLayout implements View.OnTouchListener {
    // 悬浮球
    public ImageView icon;

    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    /**
     * Last touch position in screen coordinates, refreshed at the start of every touch event.
     */
    public int rawX;
    public int rawY;
    /**
     * Screen size used for clamping; updateScreenSize adds the status bar height to the width in
     * landscape and to the height in portrait.
     */
    public int screenWidth;
    public int screenHeight;
    public boolean landscape;// 横屏时为true

    // 刘海屏参数
    public boolean inNotch;
    /**
     * Set only when a notch is reported; when several notch rects arrive it holds the last one in
     * the list.
     */
    public Rect notchRect;

    /* 松手后自动移动到边缘时,每次移动的距离 */
    public int moveStep = 70;
    /* 自动移动到边缘时,每次移动的时间间隔 */
    public int moveDelay = 20;
    // 图标的宽度，高度
    public int iconWidth;
    public int iconHeight;

    /**
     * Created in attachWindow and null until then, which the null checks in removeMoveMessages and
     * scheduleHide allow for.
     */
    public MoveHandler moveHandler;

    // 容器高度
    public final int containerHeight;
    // 是否在拖动
    public boolean dragging = false;
    // 用于记录开始时候的坐标位置
    public int downX;
    public int downY;
    // 上下文
    public final Context context;

    /*
     * 悬浮球所在位置 是否在屏幕右侧，用于显示不同的视图方向，以及辅助赋值
     */
    public boolean atRight = false;

    /**
     * Builds a 47dp square icon and adds this view to the window, so constructing the ball also
     * shows it.
     */
    public FloatView(Context context, int containerHeight) {
        super(context);
        this.context = context;
        this.containerHeight = containerHeight;
        icon = new ImageView(context);
        icon.setImageResource(R.mipmap.float_light);
        icon.setOnTouchListener(this);

        iconWidth = NOGUtils.dp2px(context, 47);
        iconHeight = NOGUtils.dp2px(context, 47);
        
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.width = iconWidth;
        lp.height = iconHeight;
        icon.setLayoutParams(lp);
        this.addView(icon);

        // Passes false because scheduling would call sendMove, which needs moveHandler, and
        // attachWindow creates it only on the next line.
        updateScreenSize(false);

        attachWindow(context);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                /* 按下的时候记录x，y的坐标 */
                downX = (int) event.getX();
                // getX/getY are relative to the icon, so rawX - downX later gives the window
                // position that keeps the grab point under the finger.
                downY = (int) event.getY();
                // 按下的时候,移除move的回调
                removeMoveMessages();
                break;
            case MotionEvent.ACTION_MOVE: {
                /* 根据手指移动的距离,设置移动的距离 */
                int distanceX = Math.abs((int) (event.getX() - downX));
                int distanceY = Math.abs((int) (event.getY() - downY));
                int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
                // Until a drag has started, a move smaller than the system touch slop on both axes
                // is ignored, so a slightly shaky tap still counts as a tap; once dragging, every
                // move is followed.
                if (!dragging && distanceX < touchSlop && distanceY < touchSlop) {
                    break;
                }
                removeMoveMessages();

                // onDragStart is called on each MOVE that passes the check, not only on the first
                // one.
                if (onMoveListener != null) {
                    onMoveListener.onDragStart();
                }

                dragging = true;
                // Subtracting the grab offset makes the window's top-left follow the finger, e.g.
                // a finger at raw x 500 holding the icon 30 px from its left puts the window at x
                // 470.
                moveTo(rawX - downX, rawY - downY, true);
                break;
            }

            // A MOVE beyond the touch slop turns the release into a drag, and then no tap is
            // reported.
            case MotionEvent.ACTION_UP: {
                // A drag release starts the edge snap from the release position; a tap instead
                // restores a half-hidden ball and reports which side it is on.
                if (dragging) {
                    dragging = false;
                    // 移动到边缘
                    sendMove(rawX - downX, rawY - downY);

                } else {
                    // animating is true after moveHorizontal, so after a half-hide the ball is
                    // first moved fully back inside its edge before the listener runs.
                    if (animating) {
                        if (atRight) {
                            moveHorizontal(screenWidth - iconWidth);
                        } else {
                            moveHorizontal(0);
                        }
                    }

                    if (onMoveListener != null) {
                        onMoveListener.onMove(atRight);
                    }
                }
                break;
            }

            default:
                break;
        }
        // 始终消费触摸事件
        return true;
    }

    public OnMoveListener onMoveListener;


    public interface OnMoveListener {
        // 点击悬浮球时回调，atRight代表是否在屏幕右边,表示FloatView的显示位置
        void onMove(boolean atRight);
        
        // 开始拖动时回调
        void onDragStart();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        onMoveListener = listener;
    }

    /**
     * Recomputes orientation and screen size. Orientations other than landscape or portrait leave
     * landscape unchanged, and the notch callback only ever sets inNotch and notchRect, never
     * clears them.
     */
    public void updateScreenSize(boolean scheduleHide) {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscape = false;
        }

        // Both notch calls cast the context, so they need it to be an Activity.
        NotchScreenManager.getInstance().setDisplayInNotch((Activity) context);
        NotchScreenManager.getInstance().getNotchInfo((Activity) context, new dralavan.nog_sdk_for.dralavan.nog_sdk_this.NotchQuery.NotchCallback() {
            @Override
            public void onNotchInfo(dralavan.nog_sdk_for.dralavan.nog_sdk_this.NotchQuery.NotchInfo notchInfo) {
                if (notchInfo.hasNotch) {
                    setInNotch(FloatView.this, notchInfo.hasNotch);
                    for (Rect rect : notchInfo.notchRects) {
                        notchRect = rect;
                    }
                }
            }
        });
        if (landscape) {
            // Example: in landscape with widthPixels 2200 and an 80 px status bar, screenWidth
            // becomes 2280.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels + NOGUtils.getStatusBarHeight(context);
            screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        } else {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            screenHeight = context.getResources().getDisplayMetrics().heightPixels + NOGUtils.getStatusBarHeight(context);
        }
        // With scheduleHide the ball is sent from (200, 500), the same start as in attachWindow;
        // 200 is below half of any screen wider than 400 px, so the snap ends at the left edge.
        if (scheduleHide) {
            atRight = false;
            sendMove(200, 500);
        }
    }

    /**
     * Clears every pending message, both snap steps and the half-hide.
     */
    public final void removeMoveMessages() {
        if (moveHandler != null) {
            moveHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Queues one snap step (what 2) moveDelay ms later; MoveHandler then keeps requeuing steps
     * until an edge is reached.
     */
    public final void sendMove(int x, int y) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = x;
        msg.arg2 = y;
        moveHandler.sendMessageDelayed(msg, moveDelay);
    }

    /**
     * 悬浮球自动移动与贴边隐藏处理
     */
    public static class MoveHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the view reachable; messages that arrive
         * after it is gone are dropped.
         */
        public final WeakReference<FloatView> viewRef;

        public MoveHandler(FloatView floatView) {
            viewRef = new WeakReference<>(floatView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FloatView floatView = viewRef.get();
            if (floatView == null) {
                return;
            }
            // what 1 half-hides the ball at its current side; what 2 is one snap step with arg1 as
            // the current x and arg2 as y.
            switch (msg.what) {
                /* 贴边隐藏一半 */
                case 1:
                    if (floatView.atRight) {
                        // Example: with screenWidth 1080 and iconWidth 141, x becomes 1080 - 70 =
                        // 1010, leaving 70 px visible; on the left x is -70.
                        floatView.moveHorizontal(floatView.screenWidth - floatView.iconWidth / 2);
                    } else {
                        floatView.moveHorizontal(-floatView.iconWidth / 2);
                    }
                    break;

                /* 要移动的位置如果大于屏幕的一半,就自动移动到右边,否则就移动到左边 */
                case 2: {
                    int to;// 最后小球停下的坐标点
                    int x = msg.arg1;

                    // Example: screenWidth 1080, iconWidth 141, moveStep 70, release at x 300: 300
                    // < 540, so x goes 230, 160, 90, 20, then -50 clamped to 0, one step every 20
                    // ms. A release at 700 goes 770, 840, 910, 980, clamped to 939.
                    if (floatView.screenWidth / 2 > x) {
                        /* 小于一半,就向左移动,直到最左边 */
                        FloatView.setAtRight(floatView, false);
                        to = x - floatView.moveStep;
                        to = to < 0 ? 0 : to;
                    } else {
                        FloatView.setAtRight(floatView, true);
                        /* 大于一半,就向右移动,直到最右边 */
                        to = x + floatView.moveStep;
                        to = to > floatView.screenWidth - floatView.iconWidth ? floatView.screenWidth - floatView.iconWidth : to;
                    }
                    // 移动悬浮窗
                    floatView.moveTo(to, msg.arg2, false);
                    // 如果状态不是到最左或最右,就继续移动
                    if (to < floatView.screenWidth - floatView.iconWidth && to != 0) {
                        // The chain stops only at 0 or screenWidth - iconWidth, exactly the values
                        // the clamps above produce, and moveTo then schedules the half-hide.
                        Message m = new Message();
                        m.what = 2;
                        m.arg1 = to;
                        m.arg2 = msg.arg2;
                        m.obj = msg.obj;
                        // Requeued through floatView.moveHandler, so removeMoveMessages on a
                        // touch-down breaks the chain.
                        floatView.moveHandler.sendMessageDelayed(m, floatView.moveDelay);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Static setters that return the value they assign.
     */
    public static boolean setAtRight(FloatView floatView, boolean atRight){
        floatView.atRight = atRight;
        return atRight;
    }
    
    public static boolean setInNotch(FloatView floatView, boolean notch){
        floatView.inNotch = notch;
        return notch;
    }
    
    /**
     * Adds this view at (200, 500) from the top-left and starts a snap from there, which ends at
     * the left edge. Any exception is only logged, so the constructor returns even if adding
     * fails.
     */
    public final void attachWindow(Context context) {
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            moveHandler = new MoveHandler(this);
            layoutParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
            layoutParams.format = 1;
            // Not focusable and not touch-modal, so key input and touches outside the ball still
            // go to the windows behind it.
            layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | 0x3e8;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.y = 500;
            layoutParams.x = 200;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            windowManager.addView(this, layoutParams);
            sendMove(200, 500);
        } catch (Exception e) {
            dralavan.nog_sdk_if.SdkLog.log("try异常:  " + e.toString());
        }
    }

    /*
     * 横屏和竖屏悬浮球移动逻辑，横屏刘海屏时避开刘海区域
     */
    public void moveTo(int nx, int ny, boolean move) {
        // Keeps x within 0 to screenWidth - iconWidth. move is true while dragging and false for
        // snap steps, which picks the notch handling below.
        int x = nx < 0 ? 0 : nx;
        try {
            x = x > screenWidth - iconWidth ? screenWidth - iconWidth : x;

            /** 上下位置边缘处理，这里减去图标的高度是因为悬浮球的坐标是左上角的位置 */

            if (ny < (containerHeight - iconHeight) / 2)
                ny = (containerHeight - iconHeight) / 2;

            // Example: with containerHeight 318 and iconHeight 141 the top limit is (318 - 141) /
            // 2 = 88, and on a 2340 px screen the bottom limit is 2340 - 159 - 70 = 2111.
            if (ny > screenHeight - containerHeight / 2 - iconHeight / 2)
                ny = screenHeight - containerHeight / 2 - iconHeight / 2;

            // Notch avoidance runs only in landscape once a notch has been reported;
            // notchRect.left equal to 0 is read as a notch on the left side.
            if (landscape && inNotch) {
                if (notchRect != null) {
                    // 说明刘海在左边
                    if (notchRect.left == 0) {
                        // 拖动球靠近刘海边，向左移动时，球的位置处理
                        if (move) {
                            // During a drag, a ball that overlaps the notch horizontally and has
                            // its vertical centre within the notch's span is pushed just right of
                            // it.
                            if (x <= notchRect.right && iconWidth / 2 + ny >= notchRect.top
                                    && iconWidth / 2 + ny <= notchRect.bottom) {
                                x = notchRect.right;
                            }
                        } else {
                            /*
                             * 拖动松手，球从左向右移动，要做位置处理 根据刘海高度和球的距离判断球应该停留在哪
                             */
                            if (this.iconHeight / 2 + ny >= notchRect.top
                                    && iconWidth / 2 + ny <= notchRect.bottom
                                    && notchRect.right >= x) {
                                // 刘海最低端于高度1/2处的距离位置处理
                                int minY = notchRect.bottom - ((notchRect.bottom - notchRect.top) / 2);
                                // 靠近刘海尾部的时候，y坐标向下移动直至刚好贴合刘海的底部，避免遮挡
                                if (ny + this.iconHeight / 2 > minY)
                                    ny = notchRect.bottom;
                                else {
                                    // 否则y坐标就向上移动直至贴合
                                    ny = notchRect.top - this.iconHeight;
                                }
                            }
                        }
                    }
                    // 说明刘海在右边
                    else {
                        // 拖动球靠近刘海边，向右移动时，球的位置处理
                        if (move) {
                            // Mirror of the left case: during a drag the ball's right edge is held
                            // at the notch's left edge. When snapping, both sides move ny instead:
                            // with notch top 400 and bottom 600 the middle is 500, so a ball
                            // centre at 520 goes to ny 600 below it and one at 450 goes to 400 -
                            // 141 = 259 above it.
                            if (x + iconWidth >= notchRect.left && iconWidth / 2 + ny >= notchRect.top
                                    && iconWidth / 2 + ny <= notchRect.bottom) {
                                x = notchRect.left - iconWidth;
                            }
                        } else {
                            // 拖动松手，球从右向左移动，要做位置处理
                            if (this.iconHeight / 2 + ny >= notchRect.top
                                    && iconWidth / 2 + ny <= notchRect.bottom
                                    && iconWidth + x >= notchRect.left) {
                                // 刘海最低端于高度1/2处的距离位置处理
                                int minY = notchRect.bottom - ((notchRect.bottom - notchRect.top) / 2);
                                // 靠近刘海尾部的时候，y坐标向下移动直至刚好贴合刘海的底部，避免遮挡
                                if (ny + this.iconHeight / 2 > minY)
                                    ny = notchRect.bottom;
                                else {
                                    // 否则y坐标就向上移动直至贴合
                                    ny = notchRect.top - this.iconHeight;
                                }
                            }
                        }
                    }
                }
            }
            // 悬浮球的坐标就是左上角的坐标
            layoutParams.x = x;
            layoutParams.y = ny;
            windowManager.updateViewLayout(this, layoutParams);
            // Reaching either edge starts the 2 s half-hide wait; scheduleHide does nothing while
            // dragging, so a ball held against an edge is not hidden.
            if (x == 0 || x == screenWidth - iconWidth) {
                scheduleHide();
            }
            // Clearing animating marks the ball as fully shown again.
            animating = false;
        } catch (Exception e) {
            dralavan.nog_sdk_if.SdkLog.log("try异常:  " + e.toString());
        }
    }

    /**
     * True after moveHorizontal shifted the ball and false after moveTo; onTouch reads it to
     * decide whether a tap must pull the ball back first.
     */
    public boolean animating;

    /**
     * Changes only x and keeps y, with no clamping, so negative or off-screen values are applied
     * as given.
     */
    public void moveHorizontal(int nx) {
        try {
            layoutParams.x = nx;
            windowManager.updateViewLayout(this, layoutParams);
            animating = true;
        } catch (Exception e) {
            dralavan.nog_sdk_if.SdkLog.log("try异常:  " + e.toString());
        }
    }

    /**
     * Removing the earlier what-1 message first keeps only one half-hide pending and restarts its
     * 2000 ms wait.
     */
    public void scheduleHide() {
        if (moveHandler != null) {
            if (!dragging) {
                moveHandler.removeMessages(1);
                moveHandler.sendEmptyMessageDelayed(1, 2000);
            }
        }
    }
}
