/*
 * Registration and login callbacks, each returning a boolean result.
 */
package login;

import java.util.HashMap;

public interface OnLoginListener {

	boolean onRegister(UserInfo user);

	boolean onLogin(String userName, HashMap<String, Object> loginInfo);

}
