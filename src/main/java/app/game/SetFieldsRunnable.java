/*
 * Carries the values from setCredentials onto the event thread and applies them through
 * fillFields, which skips any null value.
 */
package app.game;

class SetFieldsRunnable implements Runnable {

    final LoginDialog owner;
    final String username;
    final String password;
    
    SetFieldsRunnable(LoginDialog owner, String username, String password) {
        this.owner = owner;
        this.username = username;
        this.password = password;
    }
    
	@Override
	public void run() {
		owner.fillFields(username, password);
	}    
}
