package com.belvenor.jqgamesdk.app;

import com.belvenor.jqgamesdk.utils.ResUtils;
import com.bridenor.common.KLApplication;

public class JqApplication extends KLApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        ResUtils.init(this);

    }

}
