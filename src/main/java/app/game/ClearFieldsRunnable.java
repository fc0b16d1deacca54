/*
 * Posted by clearForm so that clearFields runs on the Swing event thread.
 */
package app.game;

class ClearFieldsRunnable implements Runnable {

    final LoginDialog owner;
    
    ClearFieldsRunnable(LoginDialog owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
        owner.clearFields();
	}

}
