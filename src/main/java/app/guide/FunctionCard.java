/*
 * Builds the three shortcut entries a function card shows for a given process type. The
 * constructor stores the type and calls fillCards, which picks four candidate FunctionCardBean
 * entries for that type. It then uses randomPick to draw three distinct positions among them and
 * appends those entries to cards in drawn order. Each new FunctionCard can therefore show a
 * different subset and order.
 */
package app.guide;

import com.smart.shield.R;
import com.smart.shield.entity.AppEntity;
import com.smart.shield.entity.FunctionCardBean;
import com.smart.shield.view.card.model.BaseCardData;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FunctionCard extends BaseCardData {

    private AppEntity.ProcessType processType;
    /**
     * Package-private and handed out as the live list by getCards. fillCards only appends to it,
     * so a second call adds three more entries.
     */
    List<FunctionCardBean> cards = new ArrayList<FunctionCardBean>();

    public FunctionCard(AppEntity.ProcessType type) {
        processType = type;
        fillCards(type);
    }


    @Override
    public CardType getCardType() {
        return CardType.FuncitonCard;
    }

    public AppEntity.ProcessType getProcessType() {
        return processType;
    }

    public List<FunctionCardBean> getCards() {
        return cards;
    }

    /**
     * 从start - end中随机取count个数，返回数组
     */
    public static int[] randomPick(int start, int end, int count) {
        int total = end - start + 1;// 数字总数
        int[] ret;
        // When end < start, total is zero or less, and a count above total cannot be drawn without
        // repeats; both cases return null. A count of zero gives an empty array.
        if (end < start || count > total) {
            return null;
        }
        int[] range = new int[total];
        for (int i = start; i < start + total; i++) {
            range[i - start] = i;// 相应位置
        }
        Random random = new Random();// 随机数
        ret = new int[count];
        for (int i = 0; i < ret.length; i++) {
            // nextInt can be negative, so the remainder lies in -(total-1)..total-1, and abs maps
            // it into 0..total-1.
            int j = Math.abs(random.nextInt() % total); // 随机数在范围内
            ret[i] = range[j];// 得到应位置的值
            // Copying the last live value into the taken slot and then shrinking total keeps the
            // values not yet drawn in range[0..total-1], so no value is drawn twice. For example,
            // with range {0,1,2,3} and j = 1, ret gets 1 and range starts {0,3,2} with total 3.
            range[j] = range[total - 1]; // 拿走数之后，抛弃
            total--;
        }
        return ret;
    }

    public void fillCards(AppEntity.ProcessType type) {
        List<FunctionCardBean> temp = new ArrayList<FunctionCardBean>();


        FunctionCardBean batteryCard = new FunctionCardBean(R.string.card_function_battery, R.drawable.card_bottom_battery, 3);
        FunctionCardBean scanCard = new FunctionCardBean(R.string.card_function_scan, R.drawable.card_bottom_scan, 0);
        FunctionCardBean junkCard = new FunctionCardBean(R.string.card_function_junk, R.drawable.card_bottom_clean, 1);
        FunctionCardBean booster = new FunctionCardBean(R.string.card_function_booster, R.drawable.card_bottom_booster, 2);
        FunctionCardBean cpuCard = new FunctionCardBean(R.string.card_function_cpu, R.drawable.card_boottom_cpu_cooling, 4);

        // Each listed type adds exactly four candidates; a type not listed leaves temp empty.
        switch (type) {

            case SECURITY_SCAN:
                temp.add(batteryCard);
                temp.add(scanCard);
                temp.add(junkCard);
                temp.add(cpuCard);
                break;

            case DEEP_SCAN:
                temp.add(batteryCard);
                temp.add(junkCard);
                temp.add(booster);
                temp.add(cpuCard);
                break;

            case CLEAN:
                temp.add(batteryCard);
                temp.add(scanCard);
                temp.add(booster);
                temp.add(cpuCard);
                break;

            case PHONE_BOOST:
                temp.add(batteryCard);
                temp.add(scanCard);
                temp.add(junkCard);

                temp.add(cpuCard);
                break;
            case BATTERY:
                temp.add(scanCard);
                temp.add(junkCard);
                temp.add(booster);
                temp.add(cpuCard);
                break;
            case PRIVACY_CLEAN:
                temp.add(batteryCard);
                temp.add(scanCard);
                temp.add(booster);
                temp.add(cpuCard);
                break;
            case CPU_COOLER:
                temp.add(batteryCard);
                temp.add(scanCard);
                temp.add(junkCard);
                temp.add(booster);
                break;
        }
        // Draws three distinct indices out of 0..3, such as {2,0,3}, so one of the four candidates
        // is dropped at random. With an empty temp, the get calls throw IndexOutOfBoundsException.
        int[] result = randomPick(0, 3, 3);

        cards.add(temp.get(result[0]));
        cards.add(temp.get(result[1]));
        cards.add(temp.get(result[2]));
    }
}
