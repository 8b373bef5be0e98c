package login;

/**
 * The user that OnLoginListener.onRegister hands over.
 */
public class UserInfo {
}
