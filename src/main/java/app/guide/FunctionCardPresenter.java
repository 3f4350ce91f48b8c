/*
 * Binds a three-slot shortcut card and starts the feature each slot stands for. bind needs the
 * view from inflateView. It reads icon and title ids from the first three entries of
 * data.getCards() and puts a click listener on each arrow. A click reports to AnalyseReporter,
 * then maps the slot's type code to one of five screens. The boost and CPU-cooling paths check a
 * last-run time in PrefStore, and the clean path asks ScanState; each then either starts the
 * feature or goes straight to ResultSafetyActivity with zeroed figures.
 */
package app.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.shield.R;
import com.smart.shield.activity.BatteryScanActivity;
import com.smart.shield.activity.CleanActivity;
import com.smart.shield.activity.CpuCoolActivity;
import com.smart.shield.activity.DeepScannerActivity;
import com.smart.shield.activity.PhoneBoostActivity;
import com.smart.shield.activity.ResultSafetyActivity;
import com.smart.shield.constant.Constant;
import com.smart.shield.entity.AppEntity;

import mobi.norlevio.browserlibrary.LibConstants;

public class FunctionCardPresenter extends CardHolder<FunctionCard> implements View.OnClickListener {


    private AppEntity.ProcessType processType;

    private ImageView iconOne;
    private ImageView iconTwo;
    private ImageView iconThree;
    private TextView descOne;
    private TextView descTwo;
    private TextView descThree;

    public FunctionCardPresenter(Context context, FunctionCard data) {
        super(context, data);
    }

    @Override
    protected void onShown() {

    }


    @Override
    protected void dismiss() {

    }

    @Override
    public void bind() {
        processType = data.getProcessType();
        iconOne = (ImageView) view.findViewById(R.id.iv_icon_one);
        iconTwo = (ImageView) view.findViewById(R.id.iv_icon_two);
        iconThree = (ImageView) view.findViewById(R.id.iv_icon_three);
        descOne = (TextView) view.findViewById(R.id.tv_desc_one);
        descTwo = (TextView) view.findViewById(R.id.tv_desc_two);
        descThree = (TextView) view.findViewById(R.id.tv_desc_three);
        // data.getCards() must hold at least three entries, since bindCards reads indexes 0 to 2.
        bindCards();
        view.findViewById(R.id.iv_to_one).setOnClickListener(this);
        view.findViewById(R.id.iv_to_two).setOnClickListener(this);
        view.findViewById(R.id.iv_to_three).setOnClickListener(this);
        // Writes the current language to the log at error level on every bind.
        logLanguage();


    }

    @Override
    protected void inflateView(ViewGroup parent) {
        view = inflater.inflate(R.layout.item_card_function, parent, false);
    }

    private void logLanguage() {
        Log.e("Language", JunkUtils.getLanguage(context));
    }

    @Override
    public void onClick(View v) {
        // The report is sent before the id is checked, so every arrow click counts, even one whose
        // slot type matches no feature.
        AnalyseReporter.reportDealResult(LibConstants.AnalyseDealResultEnum.FUNCTION_CARD);
        switch (v.getId()) {
            case R.id.iv_to_one:
                openFunction(0);
                break;
            case R.id.iv_to_two:
                openFunction(1);
                break;
            case R.id.iv_to_three:
                openFunction(2);
                break;
        }
    }

    /**
     * Codes 0 to 4 open deep scan, clean, phone boost, battery scan and CPU cooling. Any other
     * code does nothing.
     */
    private void openFunction(int index) {
        switch (data.getCards().get(index).getType()) {
            case 0:
                openDeepScan();
                break;
            case 1:
                openClean();
                break;
            case 2:
                openPhoneBoost();
                break;
            case 3:
                openBatteryScan();
                break;
            case 4:
                openCpuCool();
                break;
            default:
                break;
        }
    }

    private void openPhoneBoost() {

        // A missing key yields 0, so a boost never recorded gives a difference far above 300000 ms
        // and the boost screen opens. With a boost 200000 ms ago the test fails and the result
        // page opens; exactly 300000 ms also leads to the result page.
        long lastBoostTime = PrefStore.getInstance().getLong("PHONE_BOOST_LAST_TIME", 0l);
        long currentTime = System.currentTimeMillis();
        // 如果当前时间与上次加速时间小于5分钟，那么第二次点击加速按钮，直接进入结果页
        if (currentTime - lastBoostTime > 300000) {
            Intent intent = new Intent(context, PhoneBoostActivity.class);
            intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_CARD_CLICK");
            intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
            context.startActivity(intent);
        } else {
            // The result page gets zero cleaned space and zero memory used, since nothing ran on
            // this tap.
            Intent intent = new Intent(context, ResultSafetyActivity.class);
            intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
            intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.PHONE_BOOST);
            intent.putExtra(Constant.ProcessKey.PhoneBoost.CleanSpace, 0);
            intent.putExtra(Constant.ProcessKey.PhoneBoost.UseMemory, 0);
            context.startActivity(intent);
        }

    }

    private void openClean() {

        // When ScanState says nothing can be cleaned, the result page opens with a cleaned space
        // of zero instead of the clean screen.
        if (ScanState.getInstance().canClean()) {
            Intent intent = new Intent(context, CleanActivity.class);
            intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ResultSafetyActivity.class);
            intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
            intent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.CLEAN);
            intent.putExtra(Constant.ProcessKey.Booster.CleanSpace, 0);
            context.startActivity(intent);
        }
    }

    private void openBatteryScan() {

        Intent intent = new Intent(context, BatteryScanActivity.class);
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_CARD_CLICK");
        context.startActivity(intent);

    }

    private void openDeepScan() {

        Intent intent = new Intent(context, DeepScannerActivity.class);
        intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_CARD_CLICK");
        intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
        context.startActivity(intent);
    }

    private void openCpuCool() {

        // As with boosting, the default of 0 means the cooler screen opens when no time has been
        // stored.
        long lastCoolerTime = PrefStore.getInstance().getLong("CPU_COOLER_LAST_TIME", 0l);
        long currentTime = System.currentTimeMillis();
        // 如果当前时间与上次降温时间小于5分钟，那么第二次点击降温按钮，直接进入结果页
        if (currentTime - lastCoolerTime > 300000) {

            Intent intent = new Intent(context, CpuCoolActivity.class);
            intent.putExtra(Constant.IntentAction.INTENT_TYPE, "com.smart.shield.INTNT_TYPE_CARD_CLICK");
            intent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
            context.startActivity(intent);
            // Only an Activity can override its transition. Passing 0 for both animations turns it
            // off, while other context types start the screen with the default animation.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        } else {
            // 跳转至结果页
            Intent resultIntent = new Intent(context, ResultSafetyActivity.class);
            resultIntent.putExtra(Constant.ProcessKey.ProcessTypeSource, Constant.ProcessKey.ProcessTypeFromSource.fromFunctionCard);
            resultIntent.putExtra(Constant.ProcessKey.ProcessType, AppEntity.ProcessType.CPU_COOLER);
            // The result page shows the temperature read now, with a drop of zero and the EMPTY
            // done type, because no cooling ran.
            int temperature = CpuUtils.getCpuTemperature();
            resultIntent
                    .putExtra(Constant.ProcessKey.CpuClean.CPUTemperature, temperature);
            resultIntent.putExtra(Constant.ProcessKey.CpuClean.CPUDroppedTemperature, 0);
            resultIntent.putExtra(Constant.ProcessKey.DoneWithType, Constant.DoneWithType.EMPTY);
            context.startActivity(resultIntent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Slots follow getCards order, so each arrow's icon, title and action all come from the same
     * entry.
     */
    private void bindCards() {
        setIcons(
                data.getCards().get(0).getImgId(),
                data.getCards().get(1).getImgId(),
                data.getCards().get(2).getImgId());
        setDescriptions(
                data.getCards().get(0).getTitleId(),
                data.getCards().get(1).getTitleId(),
                data.getCards().get(2).getTitleId()
        );
    }


    private void setIcons(int oneId, int twoId, int threeId) {
        iconOne.setImageResource(oneId);
        iconTwo.setImageResource(twoId);
        iconThree.setImageResource(threeId);
    }

    private void setDescriptions(int oneId, int twoId, int threeId) {
        // The entries hold string resource ids, which are resolved here against the context's
        // resources.
        descOne.setText(context.getResources().getString(oneId));
        descTwo.setText(context.getResources().getString(twoId));
        descThree.setText(context.getResources().getString(threeId));
    }
}
