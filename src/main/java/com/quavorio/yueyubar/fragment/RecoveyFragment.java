/*
 * Shows a battery "score" screen and plays animations that raise that score. initView makes a
 * random starting score, shows it through setScore and subscribes to the event bus. After that,
 * battery events on the main thread fill in temperature, current and voltage, and the first
 * charging event starts the rotating rings. Either recover, from the button, or setBatteryRecover,
 * called from outside, animates the score upward. The shared recovered flag means
 * setBatteryRecover does nothing once any run has started. setScore is the one place that maps a
 * score to its colour, status word, text and round background.
 */
package com.quavorio.yueyubar.fragment;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.quavorio.yueyubar.MainActivity;
import com.quavorio.yueyubar.R;
import com.quavorio.yueyubar.base.BaseNewFragment;
import com.quavorio.yueyubar.event.BatteryConnectedStatus;
import com.quavorio.yueyubar.event.BatteryDianLiang;
import com.quavorio.yueyubar.event.BatteryHealth;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecoveyFragment extends BaseNewFragment {
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.fl_state)
    View mFlState;
    @BindView(R.id.img_dianchi_quan)
    ImageView img_dianchi_quan;

    @BindView(R.id.img_circle_status)
    ImageView imgCircleStatus;
    @BindView(R.id.img_circle_temp)
    ImageView imgCircleTemp;
    @BindView(R.id.img_circle_dianliang)
    ImageView img_circle_dianliang;
    @BindView(R.id.img_circle_voltage)
    ImageView imgCircleVoltage;
    @BindView(R.id.tv_recover)
    TextView mTvRecover;
    @BindView(R.id.tv_voltage)
    TextView tv_voltage;
    @BindView(R.id.tv_temp)
    TextView tv_temp;
    @BindView(R.id.tv_dianliang)
    TextView tv_dianliang;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @BindView(R.id.tv_score)
    TextView tvScore;
    /**
     * Target of the button-triggered run, 90 to 94, taken when recover starts.
     */
    private int recoveryScore;
    /**
     * Set by both animation paths; only setBatteryRecover reads it, so a recover run also blocks
     * any later setBatteryRecover call.
     */
    private boolean recovered;
    /**
     * Starting score from getBatteryScore, which is also the end value of a setBatteryRecover
     * animation.
     */
    private int score;
    /**
     * One-shot guard so the rotations start only on the first charging event.
     */
    private boolean isGetBatteryStatus;
    /**
     * Pattern "#.0" always prints one decimal place, used for the voltage in volts.
     */
    private DecimalFormat df1 =new DecimalFormat("#.0");



    //初始化布局
    @Override
    protected int setLayoutId() {
        return R.layout.fragment_recover;
    }



    //初始化数据
    @Override
    protected void initData() {


        getData();
    }


    private void getData() {

    }

    //初始化视图
    @Override
    protected void initView() {
        // With the epoch-time bonus absent the score lands between 41 and 59, so setScore shows
        // the lowest colour and status; with it the score can reach 88.
        score = getBatteryScore();//生成初始分数
        setScore(score);

        // The isRegistered check keeps a repeated initView from registering twice, which the event
        // bus rejects with an exception; onDestroy unregisters.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    //加载监听
    @Override
    protected void setListener() {
    }
    /**
     * 电量的改变
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryDianLiang event){

        event.getStatus();
    }
    /**
     * 得到充电状态的广播
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryConnectedStatus event){
        // Runs on every charging-status event, but rotateBatteryStatus starts the animations only
        // on the first one.
        rotateBatteryStatus();
        // The reported temperature is divided by 10 before the ℃ sign is added.
        tv_temp.setText(event.getTemperature()/10+"℃");
        tv_dianliang.setText(event.getCurrent()+"");

        System.out.println("BatteryLevelReceiver BATTERY_STATUS_CHARGING "+event.getStatus());
    }
    /**
     * 得到电池健康的广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BatteryHealth event){
        // The reported voltage is treated as millivolts: for example 4200 becomes 4.2 and is shown
        // as "4.2V".
        tv_voltage.setText(df1.format(((double)event.getVoltage()/1000))+"V");
    }
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void recover() {
        try {
            //修复电池
            recovered = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            // Fifteen seconds with a linear interpolator, so the shown score climbs evenly from 0
            // to the target.
            animator.setDuration(15000L);
            animator.setInterpolator(new LinearInterpolator());

            // Frozen into the final local so the listener keeps the target chosen at start.
            recoveryScore = getBatteryRecoveryScore();
            final int result = recoveryScore;

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //提升分数
                    float value = (float) animation.getAnimatedValue();
                    // Multiplies the target by the animated fraction: with target 92, half way
                    // through (0.5) gives 46.
                    setScore((int) (result * value));
                    mTvRecover.setText("修复中...");
                    // Only the last frame reaches exactly 1, so the done state is applied once;
                    // the button is then disabled, so this run cannot repeat.
                    if (value == 1) {
                        //修复完成
                        mTvRecover.setText("已修复");
                        mIvState.setImageResource(R.drawable.yellow);
                        mTvRecover.setEnabled(false);
                    }
                }
            });

            animator.start();
         }catch (Exception e){
            //异常
        }
    }

    private int getBatteryRecoveryScore() {
        // 90 plus a truncated random 0 to 4.99, so the result is 90 to 94.
        int score = 90;
        score += (int) (Math.random() * 5);//随机0-4分数
        return score;
    }

    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void setScore(int score) {
        // Bands are below 60, 60 to 79, and 80 and up; getScoreColor uses the same cut points, so
        // the text and the circle match.
        if (score < 60) {
            tvScore.setTextColor(getResources().getColor(R.color.recover_battery_forground));
            tv_status.setText("差");
        } else if (score < 80) {
            tvScore.setTextColor(getResources().getColor(R.color.recover_battery_80));
            tv_status.setText("良");
        } else {
            tvScore.setTextColor(getResources().getColor(R.color.recover_battery_100));
            tv_status.setText("优");
        }
        // The span's true flag makes 15 a size in dip, not pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(15, true);
        SpannableString str = new SpannableString(score + "分");
        // The span covers only the last character, so in "72分" only 分 is shrunk and the digits
        // keep the view's size.
        str.setSpan(sizeSpan, str.length() - 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvScore.setText(str);
        tvScore.setVisibility(View.VISIBLE);

        // Rebuilt on every call, so each animation frame also recolours the circle behind the
        // score.
        mFlState.setBackgroundDrawable(getStateBg(score));
    }

    /**
     * Makes a new filled oval each time, coloured by getScoreColor.
     */
    public Drawable getStateBg(int score) {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.getPaint().setColor(getScoreColor(score));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    public int getScoreColor(int score) {
        if (score < 60) {
            return getResources().getColor(R.color.recover_battery_forground);
        }
        if (score < 80) {
            return getResources().getColor(R.color.recover_battery_80);
        }
        return getResources().getColor(R.color.recover_battery_100);
    }




    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public void setBatteryRecover(long energy) {
        // Returns at once if either animation path has already started, so the score animates at
        // most once per fragment instance.
        try {
            //修复电池
            if (recovered) {
                return;
            }


            recovered = true;
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            // The caller's value is used directly as the duration in milliseconds.
            animator.setDuration(energy);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    //提升分数
                    float value = (float) animation.getAnimatedValue();
                    // Counts up from 0 to the stored starting score instead of a new recovery
                    // target.
                    setScore((int) (score * value));
                    if (value == 1) {
                        //修复完成
                        mTvRecover.setEnabled(true);
                        mTvRecover.setText("立即修复" );
                        // Icon bands here are below 20, below 80, and 80 and up, which differ from
                        // setScore's 60/80 colour bands; a score of 50 gets the yellow icon but
                        // the lowest colour.
                        if(score<20){
                            mIvState.setImageResource(R.drawable.red);
                        }else if(score<80){
                            mIvState.setImageResource(R.drawable.yellow);
                        }else {
                            mIvState.setImageResource(R.drawable.green);
                        }
                        // Repeats the final frame's score and background, both already applied by
                        // the two calls above.
                        setScore((int) (score * value));
                        mFlState.setBackgroundDrawable(getStateBg(score));



                    }
                }
            });

            animator.start();
        } catch (Exception e) {
            //异常
        }
    }


    /**
     * Base 50 plus 0 to 9, an optional 20 to 29 bonus, then minus 0 to 9.
     */
    private int getBatteryScore() {
        int score = 50;
        score += (int) (Math.random() * 10);
        long currentTimeMillis = System.currentTimeMillis();
        // 12 × 60 × 60 × 1000 = 43,200,000 ms, twelve hours.
        long dif = 12 * 60 * 60 * 1000;
        // The bonus is added only when the current epoch time, less ten seconds, is below that
        // twelve-hour value.
        if (currentTimeMillis - 10 * 1000L < dif) {
            score += (int) (Math.random() * 10 + 20);
        }
        try {
            score -= (int) (Math.random() * 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    private void rotateBatteryStatus() {
        // Later calls return here, so restarting the rings needs this flag cleared first.
        if (isGetBatteryStatus) {
            return;
        }
        isGetBatteryStatus = true;
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);//从xml资源中加载Animation动画
        // Each ring has its own period (5300, 5800, 5500 and 5150 ms), so the four rings turn at
        // different speeds and drift apart.
        animation.setDuration(5300);//这个也可以在xml中设置
        LinearInterpolator lin = new LinearInterpolator();//lin表示是匀速旋转，去掉这行下面这个setInterpolator()就表示变速旋转
        animation.setInterpolator(lin);

        imgCircleTemp.startAnimation(animation);
        imgCircleTemp.setVisibility(View.VISIBLE);

        Animation animation_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);//从xml资源中加载Animation动画
        animation_1.setDuration(5800);//这个也可以在xml中设置
        LinearInterpolator lin_1 = new LinearInterpolator();//lin表示是匀速旋转，去掉这行下面这个setInterpolator()就表示变速旋转
        animation_1.setInterpolator(lin_1);

        img_circle_dianliang.startAnimation(animation_1);
        img_circle_dianliang.setVisibility(View.VISIBLE);

        Animation animation_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);//从xml资源中加载Animation动画
        animation_2.setDuration(5500);//这个也可以在xml中设置
        LinearInterpolator lin_2 = new LinearInterpolator();//lin表示是匀速旋转，去掉这行下面这个setInterpolator()就表示变速旋转
        animation_2.setInterpolator(lin_2);

        imgCircleVoltage.startAnimation(animation_2);
        imgCircleVoltage.setVisibility(View.VISIBLE);

        Animation animation_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate);//从xml资源中加载Animation动画
        animation_3.setDuration(5150);//这个也可以在xml中设置
        LinearInterpolator lin_3 = new LinearInterpolator();//lin表示是匀速旋转，去掉这行下面这个setInterpolator()就表示变速旋转
        animation_3.setInterpolator(lin_3);

        imgCircleStatus.startAnimation(animation_3);
        imgCircleStatus.setVisibility(View.VISIBLE);

        // The battery ring loads a separate animation resource with the longest period, 6150 ms.
        Animation animation_4 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_ni);//从xml资源中加载Animation动画
        animation_4.setDuration(6150);//这个也可以在xml中设置
        LinearInterpolator lin_4 = new LinearInterpolator();//lin表示是匀速旋转，去掉这行下面这个setInterpolator()就表示变速旋转
        animation_4.setInterpolator(lin_4);

        img_dianchi_quan.startAnimation(animation_4);
        img_dianchi_quan.setVisibility(View.VISIBLE);

    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    @OnClick({R.id.tv_recover, R.id.tv_edit})
    public void onClick(View view) {
        // The default case comes first but only runs when neither listed ID matches.
        switch (view.getId()) {
            default:
                break;
            case R.id.tv_recover:
                //修复
                recover();
                break;
            // Assumes the host activity is MainActivity; any other host throws ClassCastException
            // on this click.
            case R.id.tv_edit:
                //编辑
                ((MainActivity) getActivity()).toEdit();
                break;

        }
    }
    @Override
    public void onDestroy() {
        // Balances the registration in initView so the bus drops its reference to this fragment.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

}
