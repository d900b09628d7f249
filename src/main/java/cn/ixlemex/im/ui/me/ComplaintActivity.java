/*
 * Feedback screen where the user picks complaint or proposal, enters text and a mobile number, and
 * submits. The two selector taps go through choice, which sets opposite flags on the two
 * SingleChoiceLayouts. submit sends the content and mobile to the server. On success it shows a
 * message and closes the screen.
 */
package cn.ixlemex.im.ui.me;

import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ixlemex.im.R;
import cn.ixlemex.im.base.BaseActivity;
import cn.ixlemex.im.base.SingleChoiceLayout;
import cn.ixlemex.im.okhttps.BaseObserver;
import cn.ixlemex.im.okhttps.HttpService;
import cn.ixlemex.im.okhttps.ResponseEntity;
import cn.ixlemex.im.okhttps.RetrofitFactory;

import com.alibaba.android.arouter.facade.annotation.Route;

import rx.schedulers.Schedulers;

@Route(path = "/app/me/ComplaintActivity")
public class ComplaintActivity extends BaseActivity {
    @BindView(R.id.complaint)
    SingleChoiceLayout complaint;
    @BindView(R.id.proposal)
    SingleChoiceLayout proposal;
    @BindView(R.id.proposal_content)
    EditText contentEt;
    @BindView(R.id.proposal_mobile)
    EditText mobileEt;

    @OnClick(R.id.complaint_sel)
    public void onComplaintSel() {
        choice(true);
    }
    @OnClick(R.id.proposal_sel)
    public void onProposalSel() {
        choice(false);
    }

    @OnClick(R.id.proposal_submit)
    public void submit() {
        // Leading and trailing whitespace is removed from both inputs before they go into the
        // feedback request.
        String content = contentEt.getText().toString().trim();
        String mobile = mobileEt.getText().toString().trim();

        // Results are delivered through runOnUiThread, so the dialog and finish run on the main
        // thread.
        RetrofitFactory.INSTANCE
                .isToken(true)
                .create(HttpService.class)
                .feedback(content, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(this::runOnUiThread))
                .subscribe(new BaseObserver<ResponseEntity<String>>() {
                    @Override
                    public void onSuccess(ResponseEntity<String> t) {
                        // The message reads "submitted successfully". It is shown just before
                        // finish closes the activity.
                        mDialog.showSuccess("提交成功");
                        finish();
                    }
                });
    }

    @OnClick(R.id.complaint_back)
    public void onBack() {
        finish();
    }
    /**
     * true selects complaint and false selects proposal. The two layouts always receive opposite
     * values.
     */
    private void choice(boolean flag) {
        complaint.setSingleFlag(flag);
        proposal.setSingleFlag(!flag);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
