/*
 * Pairs a numeric user id with its GroupClassView and a microphone-mute flag, as a Serializable
 * value object with plain getters, setters and three constructors.
 */
package com.kk.solreren.activity.classroom.groupclass;

import com.kk.solreren.view.GroupClassView;

import java.io.Serializable;

public class GroupClassViewVO implements Serializable
{
	private int uid;
	/**
	 * Serializing succeeds only if the view held here is itself Serializable or null.
	 */
	private GroupClassView groupClassView;

	public int getUid(){
		return uid;
	}

	public void setUid(int uid){
		this.uid=uid;
	}

	public GroupClassView getGroupClassView(){
		return groupClassView;
	}

	public boolean isMuteMicroPhone(){
		return isMuteMicroPhone;
	}

	public void setMuteMicroPhone(boolean muteMicroPhone){
		isMuteMicroPhone=muteMicroPhone;
	}

	public void setGroupClassView(GroupClassView groupClassView){
		this.groupClassView=groupClassView;
	}

	private boolean isMuteMicroPhone;
	/**
	 * Leaves isMuteMicroPhone at false.
	 */
	public GroupClassViewVO(int uid,GroupClassView groupClassView){
		this.uid=uid;
		this.groupClassView=groupClassView;
	}

	public GroupClassViewVO(int uid,GroupClassView groupClassView,boolean isMuteMicroPhone){
		this.uid=uid;
		this.groupClassView=groupClassView;
		this.isMuteMicroPhone=isMuteMicroPhone;
	}

	/**
	 * uid stays 0, groupClassView null and the mute flag false until the setters run.
	 */
	public GroupClassViewVO(){

	}
}
