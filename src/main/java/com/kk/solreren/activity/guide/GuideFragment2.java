/*
 * Supplies the third guide page, at index 2 in GuideActivity's list. The constructor passes
 * fragment_guide2 to BaseFragment, and all four init hooks are empty.
 */
package com.kk.solreren.activity.guide;

import com.kk.solreren.R;
import com.kk.solreren.app.BaseFragment;

public class GuideFragment2 extends BaseFragment {
    public GuideFragment2(){
        super(R.layout.fragment_guide2);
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
