/*
 * Supplies the second guide page, at index 1 in GuideActivity's list. The constructor passes
 * fragment_guide1 to BaseFragment, and all four init hooks are empty.
 */
package com.kk.solreren.activity.guide;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;

public class GuideFragment1 extends BaseFragment {
    public GuideFragment1(){
        super(R.layout.fragment_guide1);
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
