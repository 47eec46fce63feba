/*
 * Carries one client request: new and old data objects, dispatch ids and a token, on top of what
 * Device holds. The int ids start at -9999999 until set. Their setters, like the data setters,
 * return this for chaining, while setDoInput and setToken return nothing.
 * constructHttpInterfaceNum is a standalone helper that joins interface numbers with hyphens.
 */
package com.selvanor.framework.dto;

import java.io.Serializable;

/**
 * 从客户端发来的数据
 */
public class DataFromClient extends Device implements Serializable{
	private static final long serialVersionUID = 336408924788567851L;
	protected boolean doInput=true;
	protected Object newData;// 新数据
	protected Object oldData;// 旧数据
	protected int processorId=-9999999;// 数据的处理者
	protected int jobDispatchId=-9999999;
	protected int actionId=-9999999;// JOB的请求类型号
	protected String token=null;
		
	// 构造HTTP接口编号
	public static String constructHttpInterfaceNum(int mainNo,int subNo,int subsubNo){
		String interfaceNo="";
		if(mainNo>0){
			interfaceNo+=String.valueOf(mainNo);
		}
		if(subNo>0){
			interfaceNo=new StringBuilder(interfaceNo).append("-").append( String.valueOf(subNo)).toString();
		}
		if(subsubNo>0){
			interfaceNo=new StringBuilder(interfaceNo).append("-").append( String.valueOf(subsubNo)).toString();
		}
		return interfaceNo;
	}


	public static DataFromClient create(){
		return new DataFromClient();
	}

	public  int getActionId() {
		return actionId;
	}

	public int getJobDispatchId() {
		return jobDispatchId;
	}

	public  Object getNewData() {
		return newData;
	}

	public Object getOldData() {
		return oldData;
	}

	public int getProcessorId() {
		return processorId;
	}

	public  String getToken() {
		return token;
	}


	public boolean isDoInput() {
		return doInput;
	}

	public  DataFromClient setActionId(int actionId) {
		this.actionId = actionId;
		return this;
	}

	public void setDoInput(boolean doInput) {
		this.doInput = doInput;
	}

	public DataFromClient setJobDispatchId(int jobDispatchId) {
		this.jobDispatchId = jobDispatchId;
		return this;
	}

	public  DataFromClient setNewData(Object newData) {
		this.newData = newData;
		return this;
	}

	public DataFromClient setOldData(Object oldData) {
		this.oldData = oldData;
		return this;
	}

	public DataFromClient setProcessorId(int processorId) {
		this.processorId = processorId;
		return this;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
