/*
 * Base response bean carrying status codes, result texts and two insert-id fields that subclasses
 * extend.
 */
package module.common.bean;

public class ResponseData implements DataInterface {

	private static final long serialVersionUID = 1L;

	public int status;
	public int success;
	public String result;
	public String resultMsg;
	public String message;
	
	public String lastinsertid;
	public int last_insert_id;


	public ResponseData() {
		super();
	}
	 
	
	
	/**
	 * Only result and resultMsg are cleared; status, message and insert ids keep their values.
	 */
	public void release() {
		result = null;
		resultMsg = null;
		callGC();
	}

	public void callGC() {
		// Intentionally does nothing.
	}

}
