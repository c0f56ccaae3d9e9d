/*
 * Home-screen header that combines an ad banner, two profit totals, a login and notice row, and a
 * no-data area that can show a placeholder or a shake animation. The constructors inflate the
 * layout and attach the fixed click listeners. Callers then drive it through refreshLoginState,
 * updateProfit, setupView4Ad or setDefaultBanner, and the placeholder and shake methods. The shake
 * methods share placeholderIv: they treat its drawable as an AnimationDrawable, and
 * showRandomShake schedules a return to the idle state. onEvent refreshes the login row whenever a
 * StatusEvent arrives.
 */
package com.fenrevex.hermione.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.convenientbanner.CBPageAdapter;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenrevex.hermione.R;
import com.fenrevex.hermione.model.AdModel;
import com.fenrevex.hermione.model.ProfitModel;
import com.fenrevex.hermione.helper.AppPrefs;
import com.fenrevex.hermione.helper.UserStatusHelper;
import com.fenrevex.hermione.helper.EventTypes.StatusEvent;

import java.util.ArrayList;

public class IndexHeaderView extends LinearLayout {
    private ConvenientBanner banner;
    private TextView totalProfitTv;
    private TextView lostProfitTv;
    private LinearLayout loginLl;
    private TextView noticeTv;
    private LinearLayout totalProfitLl;
    private LinearLayout lostProfitLl;
    private LinearLayout notificationLl;
    private TextView arrowRightTv;
    private ImageView placeholderIv;
    private ImageView yaoyaoIv;
    private TextView hintTv;
    private LinearLayout noDataLl;

    public IndexHeaderView(Context context) {
        super(context);
        initView(null, 0);
    }

    public IndexHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public IndexHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        // The layout is merged into this LinearLayout, so each findViewById below searches it.
        LayoutInflater.from(getContext()).inflate(R.layout.sample_index_header_view, this);
        banner = (ConvenientBanner) findViewById(R.id.convenientBanner);
        totalProfitTv = (TextView) findViewById(R.id.total_profit);
        lostProfitTv = (TextView) findViewById(R.id.lost_profit);
        noticeTv = (TextView) findViewById(R.id.index_notice_tv);
        loginLl =  (LinearLayout) findViewById(R.id.index_header_login_ll);

        totalProfitLl = (LinearLayout) findViewById(R.id.total_profit_ll);
        lostProfitLl = (LinearLayout) findViewById(R.id.lost_profit_ll);
        notificationLl = (LinearLayout) findViewById(R.id.notification_ll);
        arrowRightTv = (TextView) findViewById(R.id.tv_arrow_right);

        noDataLl = (LinearLayout) findViewById(R.id.ll_no_data);
        placeholderIv = (ImageView)findViewById(R.id.iv_placeholder);
        hintTv = (TextView) findViewById(R.id.tv_hint);
        yaoyaoIv = (ImageView)findViewById(R.id.iv_yaoyiyao);

        // Only these three rows get listeners here; the login row's listener depends on login
        // state and is set by refreshLoginState.
        totalProfitLl.setOnClickListener(new IndexProfitClickListener(this));
        lostProfitLl.setOnClickListener(new LostProfitEnterListener(this));
        notificationLl.setOnClickListener(new NoticeSettingListener(this));
    }

    /**
     * Each call replaces the login row's listener and notice text, so the row follows the login
     * state at the most recent call.
     */
    public void refreshLoginState() {
        if (AppPrefs.getInstance(getContext()).isLoggedIn()) {
            arrowRightTv.setVisibility(View.GONE);
            noticeTv.setText("随时留意通知消息，赚钱机会不错失哦~");
            loginLl.setOnClickListener(new EmptyClickListener(this));
        }else {
            arrowRightTv.setVisibility(View.VISIBLE);
            noticeTv.setText("绑定微信号, 收到更多的订单");
            loginLl.setOnClickListener(new LoginClickListener(this));
        }
    }

    /**
     * Showing the placeholder also hides the shake overlay and shows the hint. Hiding only
     * collapses the whole no-data area and leaves the inner views as they were.
     */
    public void setPlaceholderVisible(boolean isVisible) {
        if (isVisible) {
            placeholderIv.setImageResource(R.drawable.placeholder);
            yaoyaoIv.setVisibility(View.GONE);
            hintTv.setVisibility(View.VISIBLE);
            noDataLl.setVisibility(View.VISIBLE);
        } else {
            noDataLl.setVisibility(View.GONE);
        }
    }

    public void showShakeIdle() {
        placeholderIv.setImageResource(R.drawable.yaoyiyao);
        yaoyaoIv.setImageResource(R.drawable.yaoyiyao_pinshouqi);
        yaoyaoIv.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.GONE);
        noDataLl.setVisibility(View.VISIBLE);

        // If the drawable is not an AnimationDrawable, the cast throws and the error is only
        // logged.
        try {
            AnimationDrawable animation = (AnimationDrawable) placeholderIv.getDrawable();
            animation.stop();
            // Rewinds to the first frame so the idle image does not stay on a mid-animation frame.
            animation.selectDrawable(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        placeholderIv.setImageResource(R.drawable.yaoyiyao);
    }

    public void startShakeAnimation() {
        // The resource is set before getDrawable, so the cast below sees the yaoyiyao drawable;
        // the animation runs only if that resource is an AnimationDrawable.
        placeholderIv.setImageResource(R.drawable.yaoyiyao);
        yaoyaoIv.setImageResource(R.drawable.yaoyiyao_pinshouqi);
        yaoyaoIv.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.GONE);
        noDataLl.setVisibility(View.VISIBLE);

        try {
            AnimationDrawable animation = (AnimationDrawable) placeholderIv.getDrawable();
            animation.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * Gives false when the drawable is null or is not an AnimationDrawable, because both cases
     * throw inside the try.
     */
    public boolean isShaking() {
        try {
            AnimationDrawable animation = (AnimationDrawable) placeholderIv.getDrawable();
            return animation.isRunning();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resets to idle, then shows one of four overlay images at random. After 2000 ms,
     * ShakeIdleRunnable is posted.
     */
    public void showRandomShake() {
        showShakeIdle();
        int[] resIDs = {
            R.drawable.yaoyiyao_continue,
            R.drawable.yaoyiyao_shouqi,
            R.drawable.yaoyiyao_shoushen,
            R.drawable.yaoyiyao_waipo,
        };

        // Math.random is in [0,1), so the index runs from 0 to 3; for example, 0.8 * 4 = 3.2 gives
        // index 3, the last image.
        int random = (int) (Math.random() * resIDs.length);

        yaoyaoIv.setImageResource(resIDs[random]);
        yaoyaoIv.setVisibility(View.VISIBLE);
        hintTv.setVisibility(View.GONE);
        noDataLl.setVisibility(View.VISIBLE);

        // Queued on the view's UI thread. Each call posts its own runnable, and none is removed
        // here.
        placeholderIv.postDelayed(new ShakeIdleRunnable(this), 2000);
    }

    public void setDefaultBanner() {
        banner.setBackgroundResource(R.drawable.default_ad_banner);
    }

    public void setupView4Ad(ArrayList<AdModel> adModels) {
        // The white background replaces the image that setDefaultBanner sets.
        banner.setBackgroundColor(Color.WHITE);
        // Builds one page per AdModel through HeaderHolderCreator, puts the indicator at the
        // right, and turns pages every 3000 ms.
        banner.setPages(new HeaderHolderCreator(this), adModels)
            .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
            .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer)
            .startTurning(3000);
    }

    /**
     * A null profitModel leaves both totals unchanged.
     */
    public void updateProfit(ProfitModel profitModel, boolean isShowSweet) {
        if (profitModel != null) {
            totalProfitTv.setText(UserStatusHelper.formatAmount(profitModel.totalIncome));
            if (isShowSweet) {
                try {
                    // The previous lost amount is read back from the TextView with the ¥ sign
                    // removed. Any parse failure only skips the alert; the totals below are still
                    // updated.
                    double last = Double.parseDouble(lostProfitTv.getText().toString().replace("¥",""));
                    double lost = Double.parseDouble(profitModel.lostIncome);
                    // Example: 12.50 shown and 15.75 new gives 3.25, which the alert shows as
                    // 3.25. A difference of zero or less shows no alert.
                    lost = lost - last;
                    if (lost > 0) {
                        new SweetAlertDialog(getContext())
                                .setTitleText("好可惜")
                                .setContentText("你不在的这段时间，又错失了" + String.format("%.2f", lost) + "元")
                                .setCancelText("朕知道了")
                                .setCancelClickListener(new CancelClickListener(this))
                                .setConfirmText("分享小窍门")
                                .setConfirmClickListener(new ShareTipClickListener(this))
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Set after the comparison, so the next call compares against this value.
            lostProfitTv.setText(UserStatusHelper.formatAmount(profitModel.lostIncome));

        }
    }

    public void onEvent(StatusEvent ev) {
        refreshLoginState();
    }

    /**
     * Banner page holder. createView makes one ImageView per holder, and UpdateUI fills it from
     * the AdModel for that page.
     */
    public class BannerAdHolder implements CBPageAdapter.Holder {
        final IndexHeaderView headerView = IndexHeaderView.this;
        private ImageView adImageView;

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            // data must be an AdModel, or the cast throws.
            bindAd(context, position, (AdModel) data);
        }

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return adImageView;
        }

        public void bindAd(Context context, int position, AdModel adModel) {
            // The default image is set first, so the view does not keep an earlier image while the
            // URL loads.
            adImageView.setImageResource(R.drawable.default_ad_banner);
            ImageLoader.getInstance().displayImage(adModel.imgUrl, adImageView, AppPrefs.displayOptions);
            adImageView.setOnClickListener(new BannerAdClickListener(this, adModel));
        }
    }


}
