/*
 * Request task of type 2 that sends an empty list under Constants.AD_IMAGE and turns the first row
 * of the reply into a CodeRecord.
 */
package com.welrarix.huipai.user.task;

import com.welrarix.huipai.user.Constants;
import com.welrarix.huipai.user.bean.CodeRecord;
import com.welrarix.huipai.user.net.NetMessage;
import com.welrarix.huipai.user.tools.IdGenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计查询任务
 */
public final class SummaryTask extends BaseQueryTask {
    public SummaryTask() {
        super(2);
    }

    /**
     * 处理统计数据的结果
     *
     * @param list 统计数据列表
     * @return 处理后的统计数据
     */
    @SuppressWarnings("rawtypes")
    private static CodeRecord parseSummary(List list) {
        // The row is read by position: code, two numeric strings, then the name; fewer than four
        // entries throws.
        List subList = (List) list.get(0);
        String code = (String) subList.get(0);
        int activeCount = 0;
        int downCount = 0;
        // Either both counts are set or both stay 0: for "7" and "x", the second parse fails, so
        // count and total are both 0.
        try {
            // 两个数都解析成功后才采用
            int parsedActiveCount = Integer.parseInt((String) subList.get(1));
            downCount = Integer.parseInt((String) subList.get(2));
            activeCount = parsedActiveCount;
        } catch (Exception e) {

        }
        String equipmentCode = (String) subList.get(3);

        CodeRecord codeRecord = new CodeRecord();
        codeRecord.setCode(code);
        codeRecord.setCount(activeCount);
        codeRecord.setTotal(downCount);
        codeRecord.setName(equipmentCode);
        return codeRecord;
    }

    @Override
    final NetMessage buildRequest() {
        NetMessage nativeMessage = new NetMessage();
        List data = new ArrayList();
        nativeMessage.setCode(Constants.AD_IMAGE);
        nativeMessage.putString(10001, IdGenerator.next());
        nativeMessage.setListAttribute(data);
        return nativeMessage;
    }

    @Override
    final Object parseResult(List list) {
        return parseSummary(list);
    }
}
