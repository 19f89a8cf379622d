/*
 * Turns raw volume-key down and up events into four gestures and reports them as KeyEnum values.
 * Events enter through the static onKeyClickListener, which exists only after
 * setOnKeyClickListener has run. A down event records its time, stores the long-press key string
 * and posts a one-second check through startCheck. An up event within one second reports the short
 * press and clears that string. Both keys share the handler, the pending runnable and the key
 * string.
 */
package com.drarovia.slvolumekey.AS;

import android.os.Handler;
import android.text.TextUtils;

//事件sdk封装，常见操作封装成事件
public class EvenSDK {

    public enum KeyEnum{
        VOLUME_ADD,VOLUME_ADD_LONG,VOLUME_DES,VOLUME_DES_LONG
    }

    public static final String KYE_VOLUEM_ADD = "addVolumeClick";
    public static final String KYE_LONG_VOLUEM_ADD = "addVolumeLongPress";
    public static final String KYE_VOLUEM_DES = "cutDownVolumeClick";
    public static final String KYE_LONG_VOLUEM_DES = "cutDownVolumeLongPress";


    private static final float NS2S = 1.0f / 1000000000.0f;
    private float timestamp = 0;
    private float[] angle = new float[3];
    private float gx = 0, gy = 0, gz = 0;
    private OnKeyEnumListener mOnKeyEnumListener;

    private long mDownTime;
    private long mUpTime;
    private Handler mHandler;
    private Runnable mR;
    /**
     * Long-press key string waiting for the one-second check. When it is empty or null no key is
     * held, and the posted runnable then reports nothing.
     */
    private String mKeyDownFLag;
    /**
     * Created eagerly and shared by every caller, so a second setOnKeyClickListener replaces both
     * listeners.
     */
    private static final EvenSDK ourInstance = new EvenSDK();
    public static EvenSDK getInstance() {
        return ourInstance;
    }
    public static OnKeyClickListener onKeyClickListener;

    //设置按键点击回调
    public void setOnKeyClickListener(OnKeyEnumListener mOnKeyEnumListener){
        this.mOnKeyEnumListener = mOnKeyEnumListener;
        onKeyClickListener = new OnKeyClickListener() {
            @Override
            public void onResult(KeyClickBean keyClickBean) {
                if(keyClickBean == null){
                    return;
                }
                switch (keyClickBean.getKeyClickType()){
                    case Volume_Down_Action_Down:
                        mDownTime = System.currentTimeMillis();
                        mKeyDownFLag = KYE_LONG_VOLUEM_DES;
                        startCheck();
                        break;
                    case Volume_Down_Action_Up:
                        // Example: down at 0 ms and up at 400 ms reports VOLUME_DES here and
                        // clears the flag, so the check posted at down finds it empty at 1000 ms.
                        // If the key is held to 1500 ms, the check has already reported
                        // VOLUME_DES_LONG and this branch reports nothing.
                        if(System.currentTimeMillis() - mDownTime < 1000){
                            resloveKey(KYE_VOLUEM_DES);
                        }
                        mKeyDownFLag = "";
                        break;
                    case Volume_Up_Action_Down:
                        mUpTime = System.currentTimeMillis();
                        mKeyDownFLag = KYE_LONG_VOLUEM_ADD;
                        startCheck();
                        break;
                    case Volume_Up_Action_Up:
                        if(System.currentTimeMillis() - mUpTime < 1000){
                            resloveKey(KYE_VOLUEM_ADD);
                        }
                        mKeyDownFLag = "";
                        break;
                }
            }
        };
    }

    //通过handler检查
    private void startCheck(){
        try {
            // new Handler() binds to the looper of the thread delivering the first down event. It
            // throws if that thread has no looper, and the catch absorbs this.
            if (mHandler == null) {
                mHandler = new Handler();
            }

            // Removing the previous check first keeps at most one pending, so a new press restarts
            // the one-second window.
            if (mR != null) {
                mHandler.removeCallbacks(mR);
            }
            mR = null;

            mR = new Runnable() {
                @Override
                public void run() {
                    if(!TextUtils.isEmpty(mKeyDownFLag)){
                        resloveKey(mKeyDownFLag);
                    }
                }
            };
            mHandler.postDelayed(mR,1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //按键结果处理，这里通过key的唯一标识，将事件返回
    public void resloveKey(String key){
        // Unknown strings fall through with no callback. A null key would throw
        // NullPointerException from the string switch, which the runnable avoids with its isEmpty
        // test.
        switch (key){
            case KYE_VOLUEM_ADD:
                if(mOnKeyEnumListener!=null){
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_ADD);
                }
                break;
            case KYE_LONG_VOLUEM_ADD:
                if(mOnKeyEnumListener!=null){
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_ADD_LONG);
                }
                break;
            case KYE_VOLUEM_DES:
                if(mOnKeyEnumListener!=null){
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_DES);
                }
                break;
            case KYE_LONG_VOLUEM_DES:
                if(mOnKeyEnumListener!=null){
                    mOnKeyEnumListener.onResult(KeyEnum.VOLUME_DES_LONG);
                }
                break;
        }
    }



    public interface OnKeyEnumListener{
        void onResult(KeyEnum keyEnum);
    }

    public interface OnKeyClickListener{
        void onResult(KeyClickBean keyClickBean);
    }


    //注销
    public void onDestory(){
        try {
            // The wrapper, the owner's listener and any posted check are all released.
            onKeyClickListener = null;
            mOnKeyEnumListener = null;
            if (mHandler != null && mR != null) mHandler.removeCallbacks(mR);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
