/*
 * Common Serializable supertype shared by every response bean through ResponseData.
 */
package module.common.bean;

import java.io.Serializable;

public interface DataInterface extends Serializable{

}
