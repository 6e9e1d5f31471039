/*
 * Supplies the first guide page, at index 0 in GuideActivity's list. The constructor passes
 * fragment_guide0 to BaseFragment, and all four init hooks are empty.
 */
package com.kk.solreren.activity.guide;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;

public class GuideFragment0 extends BaseFragment {
    public GuideFragment0(){
        super(R.layout.fragment_guide0);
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
