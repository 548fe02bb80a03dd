/*
 * Holds the values read from one NFC card, keyed by CardProperty, together with a list of
 * application sub-cards. A card with no applications counts as unknown. toBean copies the first
 * application's serial, ID, balance, currency and transaction log into a CardInnerMsg.
 */
package com.welrarix.huipai.user.nfc.bean;

import android.util.SparseArray;

import com.welrarix.huipai.user.nfc.CardProperty;

import java.util.ArrayList;

public class NfcCard
{
	/**
	 * Keyed by CardProperty ordinal; a stored null counts as absent for hasProperty.
	 */
	private final SparseArray<Object> properties = new SparseArray<Object>();

	/**
	 * Application sub-cards in the order they were added; addApp never stores null.
	 */
	private final ArrayList<NfcCard> apps = new ArrayList<NfcCard>(2);

	public final void setProperty(CardProperty prop, Object val)
	{
		properties.put(prop.ordinal(), val);
	}

	public final Object getProperty(CardProperty prop)
	{
		return properties.get(prop.ordinal());
	}

	public final boolean hasProperty(CardProperty prop)
	{
		return getProperty(prop) != null;
	}

	public final String getStringProperty(CardProperty prop)
	{
		final Object val = getProperty(prop);
		// A missing value becomes an empty string, never null.
		return (val != null) ? val.toString() : "";
	}

	public Exception getReadingException()
	{
		return (Exception) getProperty(CardProperty.EXCEPTION);
	}

	public boolean hasReadingException()
	{
		return hasProperty(CardProperty.EXCEPTION);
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
		if (app != null)
			apps.add(app);
	}
	
	 public void toBean(CardInnerMsg bean){
		 // Needs at least one app (isUnknownCard false), or get(0) throws; ID must also be set,
		 // because toString is called on it directly.
		 final NfcCard app = getApp(0);
		 bean.setSerial(app.getStringProperty(CardProperty.SERIAL));
		 bean.setCity(app.getProperty(CardProperty.ID).toString());
		 final Float balance = (Float) app.getProperty(CardProperty.BALANCE);
		 if (balance != null)
	        {
	            // A NaN balance is treated like a missing one: the balance field gets ACCESS's
	            // string instead of a number.
	            if (balance.isNaN())
	            {
	            	bean.setBalance(CardProperty.ACCESS.toString());
	            	
	            } else
	            {
	            	// Two decimals plus a trailing space, e.g. 12.5f becomes "12.50 "; CURRENCY is
	            	// read only on this path and must be present.
	            	bean.setBalance(String.format("%.2f ", balance));
	            	bean.setCurrency(app.getProperty(CardProperty.CURRENCY).toString());
	            }
	        } else
	        {
	           
	        	bean.setBalance(CardProperty.ACCESS.toString());
	        }
		  final String[] translog = (String[]) app.getProperty(CardProperty.TRANSLOG);
		  if (translog != null && translog.length > 0)
	        {
	            // Log entries are appended in array order.
	            for (String log : translog) {
	            	bean.addTranslog(log);
				}
	        }
	 }
}
