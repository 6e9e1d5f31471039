/*
 * Callback contract for group-class operations: each operation pairs a success method carrying its
 * result with a failure method, apart from onPermissionsSuccess, which has no failure counterpart.
 */
package com.kk.solreren.activity.classroom.groupclass;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.solreren.framework.model.GetClassRestfulGsonBean;
import com.solreren.framework.model.GetPublicLessonDetailsVO;
import com.solreren.framework.model.GetSecurityTokenGsonBean;

public interface IGropClassView{
	/**
	 * Delivers both the lesson-details VO and a GetClassRestfulGsonBean from one call.
	 */
	public void getPublicLessonDetailSuccess(GetPublicLessonDetailsVO vo,GetClassRestfulGsonBean lessonDetail);
	public void getPublicLessonDetailFailure();
	public void onPermissionsSuccess();
	public void getClassInfoSuccess(GetClassRestfulGsonBean classInfo);
	public void getClassInfoFailure();
	public void getPointInfoListSuccess(GetClassRestfulGsonBean vo);
	public void getPointInfoListFailure();
	/**
	 * Hands the title back alongside the token bean.
	 */
	void onSecurityTokenSuccess(String title,GetSecurityTokenGsonBean getSecurityTokenGsonBean);
	void onSecurityTokenFailure();
	void asyncPutObjectSuccess();
	/**
	 * Takes the OSS client-side and service-side exceptions as separate arguments.
	 */
	void asyncPutObjectFailure(ClientException error0,ServiceException error1);
}
