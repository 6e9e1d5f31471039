/*
 * Supplies the last guide page, at index 3, where GuideActivity shows its enter button. The
 * constructor passes fragment_guide3 to BaseFragment, and all hooks are empty.
 */
package com.kk.solreren.activity.guide;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;

public class GuideFragment3 extends BaseFragment {
    public GuideFragment3(){
        super(R.layout.fragment_guide3);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initListener() {

    }
}
