/*
 * An activity that only displays the splash1 layout when created, keeping no state.
 */
package com.zennotro.TablighKaPigham;

import android.app.Activity;
import android.os.Bundle;

public class Test extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.splash1);
	}

}
