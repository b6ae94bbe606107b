/*
 * Displays a single image banner: the constructor inflates the layout, wires the click handler and
 * at once requests banner data with a query built by getRequestParams. On success the response is
 * wrapped in a SomaBannerResponse and loadImageView downloads its image; the outcomes reach the
 * BannerAdListener, posted to the main thread through handler. Impression tracking follows a
 * successful image load, and a tap opens the landing page and reports click tracking. destroy
 * drops the view, the response and the listener, so late callbacks do nothing.
 */
package net.galdelio.ad.api.bannerad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.gson.Gson;

import net.galdelio.ad.api.R;
import net.galdelio.ad.api.SomaSdk;
import net.galdelio.ad.api.listener.BannerAdListener;
import net.galdelio.ad.api.listener.NetRequestListener;
import net.galdelio.ad.api.model.SomaBannerAdBean;
import net.galdelio.ad.api.utils.SomaDownloadImageTask;
import net.galdelio.ad.api.utils.SomaHttpFunction;
import net.galdelio.ad.api.utils.SomaLogger;

public class SomaBannerView extends FrameLayout {

    private BannerAdListener listener;
    private SomaBannerResponse bannerResponse;

    public SomaBannerView(Context context, String adspace, BannerAdListener listener) {
        super(context);
        this.listener = listener;
        View view = View.inflate(context, R.layout.soma_layout_banner_ad, this);
        imageview = view.findViewById(R.id.imageview);
        // The click callback uses the constructor's listener argument, not the field, and destroy
        // removes it.
        imageview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBannerAdClick();
                reportClickTrackers();
            }
        });
        fetchBannerAdInfo(context, adspace);
    }

    private ImageView imageview;

    public SomaBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both inflation constructors end in the main constructor with no adspace and no listener, so
     * attrs are ignored and a request still starts.
     */
    public SomaBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, null, null);
    }

    private void fetchBannerAdInfo(Context context, String adspace) {
        SomaHttpFunction.request(getContext(), getRequestParams(context, adspace), new NetRequestListener() {
            @Override
            public void onSuccess(String t) {
                // imageview is null after destroy, so a response that arrives later is dropped.
                if (imageview == null) return;
                SomaBannerAdBean bean = new Gson().b(t, SomaBannerAdBean.class);
                bannerResponse = new SomaBannerResponse(bean, imageview.getContext());
                loadImageView();
            }

            @Override
            public void onError(final String errMsg) {
                // Posted to the main looper so the listener runs on the UI thread, whatever thread
                // delivered the error.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBannerAdFailed(errMsg);
                    }
                });
            }
        });

    }

    private String getRequestParams(Context context, String adspace) {
        StringBuilder builder = new StringBuilder();
        // With adspace 123 this begins adspace=123&format=img&dimension=xxlarge&googlednt=false,
        // and the common parameters follow; adspace is appended without encoding.
        builder.append("adspace=").append(adspace)
                .append("&format=img")
                .append("&dimension=").append("xxlarge")
                .append("&googlednt=").append("false");
        builder.append(SomaSdk.getCommonRequestParams(context));
        return builder.toString();
    }

    private void loadImageView() {
        if (bannerResponse == null) return;
        String url = bannerResponse.getImageInfo().getUrl();
        SomaLogger.d("loadImageView: " + url);
        if (TextUtils.isEmpty(url)) return;
        // The view takes the width and height given in the response before the download starts.
        imageview.getLayoutParams().width = bannerResponse.getImageInfo().getWidth();
        imageview.getLayoutParams().height = bannerResponse.getImageInfo().getHeight();
        SomaLogger.d("Run SomaDownloadImageTask");
        new SomaDownloadImageTask(imageview, new NetRequestListener() {
            @Override
            public void onSuccess(String t) {
                SomaLogger.d("onResourceReady: ");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBannerAdPresent();
                    }
                });
                // Impressions are reported on the callback's own thread and only after the image
                // has loaded; a failed load reports none.
                reportImpressTrackers();
            }

            @Override
            public void onError(final String errMsg) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onBannerAdFailed(errMsg);
                    }
                });
                SomaLogger.d("onLoadFailed: " + errMsg);
            }
        }
        ).execute(url);
    }

    /**
     * After this, loadImageView and both report methods return early because bannerResponse is
     * null.
     */
    public void destroy() {
        if (imageview != null) {
            imageview.setOnClickListener(null);
            imageview = null;
        }
        bannerResponse = null;
        listener = null;
    }

    public void reportClickTrackers() {
        if (bannerResponse == null) return;
        bannerResponse.jumpToLandingPage(getContext());
        bannerResponse.reportClickTrackers();
    }

    public void reportImpressTrackers() {
        if (bannerResponse == null) return;
        bannerResponse.reportImpressTrackers();
    }

    /**
     * Field initializers run before the constructor body, so handler already exists when
     * fetchBannerAdInfo starts.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
}
