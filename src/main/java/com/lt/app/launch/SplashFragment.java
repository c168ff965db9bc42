/*
 * Displays a full-screen splash dialog while the app config loads, then closes it, first swapping
 * in GuideFragment when a new guide exists. Control runs through SplashHandler messages. Message 3
 * notifies readyListener, message 2 reveals the top image and starts the skip countdown, and
 * message 1 closes. The countdown field is shared by the fragment, the handler and the tickdown
 * callbacks, and every path that closes sets it to zero before sending message 1. A null config is
 * treated as a network failure: an error dialog is shown and the process exits once that dialog is
 * dismissed.
 */
package com.lt.app.launch;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.lt.app.App;
import com.lt.app.DialogHelper;
import com.lt.app.model.AppConfig;
import com.lt.app.views.LTTickdown;
import com.xiaoli123.app.R;

public class SplashFragment extends DialogFragment {

    View waitingView;
    ImageView topImage;
    LTTickdown tickdown;
    /**
     * Holds the ad image download so dismiss can cancel it while it is still running.
     */
    Future<Bitmap> imageRequest = null;
    /**
     * Countdown length in seconds. Message 1 closes only once this is zero or less, and
     * handleConfig replaces the starting value of 3 with config values.
     */
    int countdown;
    Handler handler;
    /**
     * Set true only when the config has more than one guide image and the stored guide version
     * differs from it.
     */
    boolean showGuide = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so SplashTheme takes effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SplashTheme);
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState) {

        Dialog d = super.onCreateDialog(savedInstanceState);
        if (d.getWindow() != null){
            d.getWindow().setWindowAnimations(R.style.fade);
        }
        return d;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // screens taller than 16:9 use the "x" drawables
        boolean isWideScreen = false;
        if (getActivity() != null){
            Point size = new Point();
            getActivity().getWindowManager().getDefaultDisplay().getSize(size);
            // For example, 1080x2340 gives about 0.46, which counts as wide, while 1080x1920 gives
            // exactly 0.5625, which does not.
            isWideScreen = (float)size.x / size.y < 0.5625;
        }

        final View root = inflater.inflate(R.layout.fragment_splash,container,false);
        waitingView = root.findViewById(R.id.waiting);
        topImage = root.findViewById(R.id.top);
        ImageView bottomImage = root.findViewById(R.id.bottom);
        bottomImage.setImageResource(isWideScreen ? R.drawable.splash_bottomx : R.drawable.splash_bottom);
        tickdown = root.findViewById(R.id.tickdown);
        countdown = 3;
        if (App.getInstance().isNoAd()){
            ViewGroup.LayoutParams params = bottomImage.getLayoutParams();
            // In no-ad mode the bottom image fills the screen.
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            bottomImage.setLayoutParams(params);
            bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
            countdown = 3;
        }
        // The handler is created before loadConfig because the config callback posts to it.
        handler = new SplashHandler(this,isWideScreen);

        // Used to keep the waiting view on screen for at least 700 ms after the view is created.
        final long startTime = System.currentTimeMillis();
        App.loadConfig(new App.ConfigListener() {

            @Override
            public void onConfigLoaded(AppConfig config) {

                if (config == null){
                    DialogHelper.showDialog(getContext(), null, getString(R.string.network_error), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            System.exit(0);
                        }
                    });
                    return;
                }

                // Message 3 is queued before handleConfig, so readyListener hears about the config
                // before the image loads or the countdown starts.
                handler.sendEmptyMessage(3);
                handleConfig(root,config,startTime);
            }
        });

        return root;
    }

    private void handleConfig(View root, final AppConfig config, final long startTime) {

        if (config.guide != null && config.guide.imgs != null && config.guide.imgs.size() > 1){
            // Because the stored value defaults to -1, a first run shows the guide for any verCode
            // other than -1.
            showGuide = App.getInstance().getPrefs().getInt("k_guide_ver", -1) != config.guide.verCode;
        }

        // config.sd sets the default. splash.delay overrides it only when positive and when the ad
        // branch is taken.
        countdown = config.sd;
        if (!App.getInstance().isNoAd() && config.splash !=null && (!TextUtils.isEmpty(config.splash.img) || !TextUtils.isEmpty(config.splash.img_android))){
            if (config.splash.delay > 0){
                countdown = config.splash.delay;
            }
            // img_android is preferred when it is non-empty, and img is used otherwise.
            String url = !TextUtils.isEmpty(config.splash.img_android) ? config.splash.img_android : config.splash.img;
            imageRequest = Ion.with(getContext()).load(url)
                    .asBitmap()
                    .setCallback(new FutureCallback<Bitmap>() {
                        @Override
                        public void onCompleted(Exception e, Bitmap result) {
                            // The result travels as msg.obj. If it is not a Bitmap, message 2
                            // falls back to the bundled top drawable.
                            Message msg = handler.obtainMessage(2,result);
                            // Pads to the 700 ms minimum. An image that arrives 300 ms after start
                            // is delivered 400 ms later, and one that arrives after 700 ms is
                            // delivered at once.
                            long delta = 700-(System.currentTimeMillis()-startTime);
                            if (delta >0) {
                                handler.sendMessageDelayed(msg,delta);
                            }else{
                                handler.sendMessage(msg);
                            }
                        }
                    });

            final String linkUrl = config.splash.url;
            if (!TextUtils.isEmpty(linkUrl)){
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // dismiss() runs first so the pending image request and the queued 1 and 2
                        // messages are dropped before the URL opens.
                        dismiss();
                        DialogHelper.openUrl(getContext(),linkUrl);
                    }
                });
            }
        }else {
            // With no ad image, a positive countdown still goes through message 2 after the same
            // 700 ms minimum. A countdown of zero or less closes immediately.
            if (countdown > 0) {
                long delta = 700 - (System.currentTimeMillis()-startTime);
                //延时一下
                if (delta > 0) {
                    handler.sendEmptyMessageDelayed(2, delta);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }else{
                handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void dismiss() {

        // Cancelling the request and removing messages 1 and 2 keeps the handler from acting after
        // this call. Exceptions from super.dismiss() are printed and swallowed. Message 3 is not
        // removed.
        if (imageRequest != null && !imageRequest.isDone()){
            imageRequest.cancel(true);
        }
        handler.removeMessages(1);
        handler.removeMessages(2);
        try {
            super.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Notified once through message 3, then cleared so that a repeated message does not call it
     * again.
     */
    App.ConfigListener readyListener = null;
    public void setReadyListener(App.ConfigListener listener){
        readyListener = listener;
    }
    /**
     * A static nested class that holds an explicit fragment reference. Message 1 closes, 2 shows
     * the top image and countdown, and 3 reports that the app is ready.
     */
    private static class SplashHandler extends Handler{

        private final SplashFragment fragment;
        private final boolean wideScreen;
        SplashHandler(SplashFragment splashFragment,boolean isWideScreen){
            fragment= splashFragment;
            wideScreen = isWideScreen;
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case 1:{
                    //close

                    if (fragment.countdown <= 0){
                        // A guide not yet seen replaces the splash content, and its start button
                        // calls dismiss() on this fragment.
                        if (fragment.showGuide){
                            GuideFragment guideFragment = GuideFragment.newInstance(true);
                            guideFragment.setOnStartClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    fragment.dismiss();
                                }
                            });
                            fragment.getChildFragmentManager().beginTransaction().replace(R.id.container,guideFragment).commit();
                        }else{
                            fragment.dismiss();
                        }
                    }

                    break;
                }
                case 2:{
                    Context context = fragment.getContext();
                    // A null context means the fragment is detached, so all UI work is skipped and
                    // the splash goes straight to closing.
                    if (context == null){
                        fragment.countdown = 0;
                        sendEmptyMessage(1);
                        break;
                    }
                    fragment.waitingView.setVisibility(View.GONE);

                    // One fade from 0.1 to full opacity over 800 ms, shared by the top image and
                    // the tickdown.
                    Animation animation = new AlphaAnimation(0.1f, 1.0f);
                    animation.setDuration(800);

                    animation.setInterpolator(context, android.R.anim.accelerate_interpolator);
                    // In no-ad mode the top image stays hidden, leaving the full-height bottom
                    // image.
                    if (!App.getInstance().isNoAd()){
                        if (msg.obj instanceof Bitmap){
                            fragment.topImage.setImageBitmap((Bitmap) msg.obj);
                        }else{
                            fragment.topImage.setImageResource(wideScreen ? R.drawable.splash_topx : R.drawable.splash_top);
                        }
                        fragment.topImage.startAnimation(animation);
                        fragment.topImage.setVisibility(View.VISIBLE);
                    }


                    if (fragment.countdown > 0){
                        fragment.tickdown.setText(fragment.getString(R.string.skip));
                        // The time is given in milliseconds, so a countdown of 5 becomes 5000.
                        fragment.tickdown.setTime(fragment.countdown * 1000);
                        fragment.tickdown.startAnimation(animation);
                        fragment.tickdown.setVisibility(View.VISIBLE);
                        // Both finishing and tapping skip zero the countdown before sending
                        // message 1, so the close check in message 1 passes.
                        fragment.tickdown.setOnFinishAction(new LTTickdown.OnFinishListener() {
                            @Override
                            public void onFinish() {

                                fragment.countdown = 0;
                                sendEmptyMessage(1);
                            }
                        });
                        fragment.tickdown.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                fragment.countdown = 0;
                                sendEmptyMessage(1);
                            }
                        });
                        fragment.tickdown.start();
                    }else{
                        // With no countdown there is no skip view, so the splash closes right
                        // away.
                        sendEmptyMessage(1);
                    }

                    break;
                }
                case 3:{

                    if (fragment.readyListener != null){
                        // Reads App.getConfig() at the moment the message is handled rather than
                        // the config that was passed to onConfigLoaded.
                        fragment.readyListener.onConfigLoaded(App.getConfig());
                        fragment.readyListener = null;
                    }

                    break;
                }
            }
        }
    }
}
