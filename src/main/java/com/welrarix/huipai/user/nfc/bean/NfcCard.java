package com.welrarix.huipai.user.nfc.bean;

import android.util.SparseArray;

import com.welrarix.huipai.user.nfc.SPEC;

import java.util.ArrayList;

public class NfcCard
{
	/**
	 * Keyed by PROP ordinal; a stored null counts as absent for hasProperty.
	 */
	private final SparseArray<Object> properties = new SparseArray<Object>();

	private final ArrayList<NfcCard> apps = new ArrayList<NfcCard>(2);

	public final void setProperty(SPEC.PROP prop, Object val)
	{
		properties.put(prop.ordinal(), val);
	}

	public final Object getProperty(SPEC.PROP prop)
	{
		return properties.get(prop.ordinal());
	}

	public final boolean hasProperty(SPEC.PROP prop)
	{
		return getProperty(prop) != null;
	}

	public final String getStringProperty(SPEC.PROP prop)
	{
		final Object val = getProperty(prop);
		// A missing property reads as an empty string.
		return (val != null) ? val.toString() : "";
	}

	public Exception getReadingException()
	{
		return (Exception) getProperty(SPEC.PROP.EXCEPTION);
	}

	public boolean hasReadingException()
	{
		return hasProperty(SPEC.PROP.EXCEPTION);
	}

	public final boolean isUnknownCard()
	{
		return !(appCount() > 0);
	}

	public final int appCount()
	{
		return apps.size();
	}

	public final NfcCard getApp(int index)
	{
		return apps.get(index);
	}

	public final void addApp(NfcCard app)
	{
		// Null apps are skipped, so a card with none stays unknown.
		if (app != null)
			apps.add(app);
	}
	
	 public void toBean(CardInnerMsg bean){
		 // Needs at least one app and an ID on it; CURRENCY is also needed when the balance is a
		 // number.
		 final NfcCard app = getApp(0);
		 bean.setSerial(app.getStringProperty(SPEC.PROP.SERIAL));
		 bean.setId(app.getProperty(SPEC.PROP.ID).toString());
		 final Float balance = (Float) app.getProperty(SPEC.PROP.BALANCE);
		 if (balance != null)
	        {
	            if (balance.isNaN())
	            {
	            	// A NaN balance shows the ACCESS text and leaves the currency unset, as does a
	            	// missing one.
	            	bean.setBalance(SPEC.PROP.ACCESS.toString());
	            	
	            } else
	            {
	            	// Two decimals and a trailing space, e.g. 12.5 gives "12.50 ".
	            	bean.setBalance(String.format("%.2f ", balance));
	            	bean.setCurrency(app.getProperty(SPEC.PROP.CURRENCY).toString());
	            }
	        } else
	        {
	           
	        	bean.setBalance(SPEC.PROP.ACCESS.toString());
	        }
		  final String[] translog = (String[]) app.getProperty(SPEC.PROP.TRANSLOG);
		  if (translog != null && translog.length > 0)
	        {
	            for (String log : translog) {
	            	bean.addTransLog(log);
				}
	        }
	 }
}
