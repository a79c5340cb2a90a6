/*
 * Shows the CG limits help screen. Its two example views each open ShowExample with the tapped
 * view's id as the "id" extra, and ShowExample picks the simple or general example image from that
 * id.
 */
package com.bellator.wb;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.view.MenuItem;

public class EnvelopeHelp extends WbActivity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.envelope_help);
        setTitle("CG Limits Help");
        
    	findViewById(R.id.simple_example).setOnClickListener(this);
    	findViewById(R.id.general_example).setOnClickListener(this);
 
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item closes this screen, and the item is still passed on to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public static class ShowExample extends WbActivity {
		@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.example);
	        int id = getIntent().getIntExtra("id", -1);
	        ImageView img = (ImageView) findViewById(R.id.img);
	        if (id == R.id.simple_example) {
	        	img.setImageResource(R.drawable.wbhelp);
	        	setTitle("Simple Graph Example");
	        } else {
	        	img.setImageResource(R.drawable.malibu);
	        	setTitle("General Graph Example");
	        }
	    }
	}
	
	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, ShowExample.class).putExtra("id", v.getId()));
	}
}
