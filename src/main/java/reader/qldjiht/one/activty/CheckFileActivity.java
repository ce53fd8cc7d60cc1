/*
 * Scans external storage on a background thread, lists the matching files and hands the tapped
 * file's path back as an activity result. initViews reads title, kind and type from the extras.
 * For each of the six handled kinds it starts one scan that fills documents, and the list is
 * passed to the adapter on the UI thread only after the scan ends. A tap only records the index
 * and shows an interstitial ad; onAdFinished later sets RESULT_OK with that file's path and
 * finishes.
 */
package reader.qldjiht.one.activty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import reader.app.one.ad.BaseAdActivity;
import reader.qldjiht.one.R;
import reader.qldjiht.one.adapter.DocumentAdapter;
import reader.qldjiht.one.entity.DocumentModel;

/**
 * Lists files on external storage whose names end with "." plus kind, or every file for kind
 * "all", and returns the chosen file's path to the caller.
 */
public class CheckFileActivity extends BaseAdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.bannerView)
    ViewGroup bannerView;

    /**
     * Written only by collectFiles on the scan thread, and handed to the adapter once, after the
     * scan has finished.
     */
    private List<DocumentModel> documents;
    private DocumentAdapter adapter;

    /**
     * Copied unchanged into every DocumentModel the scan creates.
     */
    private int fileType;

    private File rootDir;

    /**
     * -1 means no item has been chosen; a tap sets it and onAdFinished consumes it.
     */
    private int selectedIndex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkfile_ui;
    }

    @Override
    protected void initViews() {
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClicked);
        // Requires extras that carry a "kind" string. With no extras, bundle.getString throws;
        // with no kind, kind.equals throws.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        final String kind = bundle.getString("kind");
        fileType = bundle.getInt("type");

        topBar.setTitle(title);
        showBannerIfDue(bannerView, findViewById(R.id.bannerView2));
        documents = new ArrayList<>();
        adapter = new DocumentAdapter();
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // Shown while the list is empty, including for any kind other than the six handled below,
        // because no scan starts for such a kind.
        adapter.setEmptyView(R.layout.empty);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The choice is not returned yet; onAdFinished reads this index later.
                selectedIndex = position;
                showInterstitialAd();
            }
        });
        rootDir = Environment.getExternalStorageDirectory();

        Environment.getExternalStorageDirectory();
        // The six blocks below differ only in the kind they test; at most one runs, because kind
        // can equal only one of the literals.
        if (kind.equals("doc")) {
            showLoadingDialog("");
            new Thread (new Runnable() {
                @Override
                public void run() {
                    collectFiles(rootDir, kind, fileType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(documents);
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        }

        if (kind.equals("pptx")) {
            showLoadingDialog("");
            new Thread (new Runnable() {
                @Override
                public void run() {
                    collectFiles(rootDir, kind, fileType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(documents);
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        }

        if (kind.equals("xls")) {
            showLoadingDialog("");
            new Thread (new Runnable() {
                @Override
                public void run() {
                    collectFiles(rootDir, kind, fileType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(documents);
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        }

        if (kind.equals("txt")) {
            showLoadingDialog("");
            new Thread (new Runnable() {
                @Override
                public void run() {
                    collectFiles(rootDir, kind, fileType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(documents);
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        }

        if (kind.equals("pdf")) {
            showLoadingDialog("");
            new Thread (new Runnable() {
                @Override
                public void run() {
                    collectFiles(rootDir, kind, fileType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(documents);
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        }

        if (kind.equals("all")) {
            showLoadingDialog("");
            new Thread (new Runnable() {
                @Override
                public void run() {
                    collectFiles(rootDir, kind, fileType);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setList(documents);
                            dismissLoadingDialog();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Walks the tree depth first, recursing into each directory as it is met. listFiles returns
     * null for unreadable entries, and those are skipped. Matching with endsWith("." + kind) is
     * exact and case-sensitive: for kind "doc", report.doc matches but report.docx and REPORT.DOC
     * do not. Kind "all" accepts every file.
     */
    private void collectFiles(File dir, String kind, int type) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, kind, type);
            } else {
                if (kind.equals("all") || file.getName().endsWith("." + kind)){
                    documents.add(new DocumentModel(file.getName(), file.getPath(), type));
                }
            }
        }
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // Posted to the UI thread because it reads the adapter and finishes the activity.
        topBar.post(new Runnable() {
            @Override
            public void run() {
                // Only a pending tap produces a result; otherwise the ad ending leaves the screen
                // open.
                if (selectedIndex != -1) {
                    DocumentModel model = adapter.getItem(selectedIndex);
                    Intent intent = new Intent();
                    intent.putExtra("path", model.getPath());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                // Reset in both cases so that a later ad cannot return an earlier selection.
                selectedIndex = -1;
            }
        });
    }
}
