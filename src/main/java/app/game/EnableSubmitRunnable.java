/*
 * Posted by enableSubmit from other threads; it clears the submitted flag and re-enables Submit on
 * the event thread.
 */
package app.game;

class EnableSubmitRunnable implements Runnable {

    final LoginDialog owner;
    
    EnableSubmitRunnable(LoginDialog owner) {
        this.owner = owner;
    }

	@Override
	public void run() {
		owner.submitted = false;
		owner.submitButton.setEnabled(true);
		
	}
}
