/*
 * Downloads a PDF and shows every page as an image. loadData appends the "pdfUri" intent extra to
 * Urls.loadGlideUrl and sends the "Token" value stored at login as the token header. OkHttp runs
 * the request on a background thread. The bytes are written to show.pdf in the cache directory,
 * then showPdf runs on the UI thread and uses PdfBox to render each page into an ImageView stacked
 * in mPdfPages. Any network, HTTP or read failure ends in the same toast through showFailure.
 */
package proj.zs.com.hshs.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import proj.zs.com.hshs.R;
import proj.zs.com.hshs.base.BaseActivity;
import proj.zs.com.hshs.contase.Urls;
import proj.zs.com.hshs.utils.AppUtils;

/**
 * 查看 PDF 文件（模式图）
 */
public class Pdf_Activity extends BaseActivity {

    private LinearLayout mPdfPages;

    @Override
    protected int layoutId() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initData() {
        mPdfPages = findViewById(R.id.pdf_pages);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.imageView_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // If the intent carries no "pdfUri" extra, Java string concatenation appends the text
        // "null" to the address.
        Request request = new Request.Builder()
                .url(Urls.loadGlideUrl + getIntent().getStringExtra("pdfUri"))
                .header(Urls.TOKEN_KEY, AppUtils.get().getString("Token", ""))
                .build();
        // enqueue delivers its callbacks off the main thread, which is why every view change below
        // is posted through runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showFailure();
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A non-2xx status is handled the same way as a network failure.
                if (!response.isSuccessful()) {
                    showFailure();
                    return;
                }
                // Every download writes the same file name, so each one replaces the previous PDF
                // in the cache.
                final File file = new File(getCacheDir(), "show.pdf");
                FileOutputStream out = new FileOutputStream(file);
                out.write(response.body().bytes());
                out.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPdf(file);
                    }
                });
            }
        });
    }

    private void showPdf(File file) {
        try {
            // PdfBox on Android needs its resources initialised with a context before any document
            // is loaded.
            PDFBoxResourceLoader.init(getApplicationContext());
            PDDocument document = PDDocument.load(file);
            PDFRenderer renderer = new PDFRenderer(document);
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < document.getNumberOfPages(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                // The scale is the screen width in pixels divided by the page width in PDF points,
                // so each page fills the screen width; for example, a 1080-pixel screen and a
                // 540-point page give scale 2.0 and a 1080-pixel-wide bitmap, and
                // setAdjustViewBounds keeps the height in proportion.
                imageView.setImageBitmap(renderer.renderImage(i, width / document.getPage(i).getMediaBox().getWidth()));
                mPdfPages.addView(imageView);
            }
            document.close();
        } catch (IOException e) {
            showFailure();
        }
    }

    private void showFailure() {
        // Posting to the UI thread lets this be called both from the OkHttp callback thread and
        // from showPdf on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Pdf_Activity.this, "文件加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
