/*
 * Shows a help screen as an expandable list, with one bold header per topic and plain text
 * paragraphs beneath it. onCreate reads the shared preferences first, because buildHelpContent
 * uses them to put the currency symbol and mile or kilometer wording into the text. The finished
 * map is handed to the inner adapter, whose group list is taken from the map's keys. The adapter
 * uses each title to look up that group's paragraphs. The toolbar's up arrow acts like the back
 * button, and the system bar style is applied again on each resume.
 */
package valvadex.ai_GavinGT.DeliveryTipTrackerPro_ready_for_market;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HelpActivity extends AppCompatActivity {
	
	/**
	 * All of these fields are set in onCreate and are not reassigned afterwards; usingMiles must
	 * be read before buildHelpContent runs.
	 */
	ExpandableListView expandableListView;
	ExpandableListAdapter adapter;
	List<String> groupTitles;
	LinkedHashMap<String, List<String>> helpContent;
	SharedPreferences prefs;
	boolean usingMiles;
	
	/**
	 * Builds the topics in display order: the LinkedHashMap keeps insertion order, so the five put
	 * calls below decide the order of the headers on screen. Each key is a header and its list
	 * holds that header's paragraphs. It relies on prefs and usingMiles already being set.
	 */
	private LinkedHashMap<String, List<String>> buildHelpContent(){
		LinkedHashMap<String, List<String>> helpContent = new LinkedHashMap<>();
		
		List<String> voiceInputList = new ArrayList<>();
		// Only this paragraph takes the currency symbol from preferences; the other paragraphs
		// keep their text exactly as written.
		voiceInputList.add("To enter a tip amount, say the amount as a decimal number or as a price. For example, if the tip is "
				+ TrackerHelpers.getCurrencySymbol(prefs) + "5.24, you can say \"five dollars and twenty-four cents\" or \"five point two four\".");
		voiceInputList.add("To enter a phone number, say each of the numbers individually. For example, if the phone number is (555) 498-0719, say \"five five five four nine eight zero seven one nine\".");
		voiceInputList.add("To enter a delivery address, simply say the first line of the address. For example, if the full address is 1600 Pennsylvania Ave, Washington, DC 20006, you can just say \"1600 Pennsylvania Avenue\". The app will then search for the most likely nearby address that matches what you said.");
		voiceInputList.add("To enter an order price, say the phrase \"price equals\" followed by the amount. For example, if the order price is $16.70, say \"price equals 16.7\".");
		voiceInputList.add("To enter a prepaid tip amount, say the phrase \"tip amount equals\" followed by the amount. For example, if the prepaid tip amount is $5.20, say \"tip amount equals 5.2\".");
		
		List<String> upcomingOrdersList = new ArrayList<>();
		upcomingOrdersList.add("The 'Upcoming orders' feature allows you to enter info for all your orders in progress at once. So, for instance, you can enter the addresses of all the deliveries on your current trip and navigate to each one quickly. This saves time in between deliveries.");
		upcomingOrdersList.add("To access this feature, set the 'Orders in progress' to any number above 1. Then, drag your finger up from the portion of the screen containing the four white buttons.");
		upcomingOrdersList.add("Each order in progress gets its own section. Upon entering a tip, the info from the top upcoming order section gets moved to the current order. You'll also be prompted to navigate to the next address if you provided one.");
		
		List<String> statisticsList = new ArrayList<>();
		statisticsList.add("You can tap on each stat to view a detailed explanation as well as its calculation.");
		statisticsList.add("The 'Statistics type' selector is accessed by clicking the three vertical dots in the top toolbar of the Statistics screen. This allows you to change whether you want to use earnings, pre-wage earnings, tips, or mileage in the calculations of certain statistics. For instance, if you want to view 'Tips per order' rather than 'Earnings per order', select 'Tips'.");
		statisticsList.add("The 'Orders and earnings by hour' graph shows both the earnings and number of orders taken for each hour of your shift. You can switch this statistic to 'Orders and tips by hour' or 'Orders and mileage by hour' by using the 'Statistics type' selector.");
		statisticsList.add("'Tips by payment method' shows the split between cash tips and credit tips.");
		
		List<String> orderDetailsList = new ArrayList<>();
		orderDetailsList.add("The 'Order info' card allows you to edit various info related to the order. Time and date can't be edited.");
		orderDetailsList.add("The 'Customer info' card allows you to associate the current order with a customer by providing the customer's phone number. If a customer name or customer notes have been previously entered, they'll be displayed after entering the phone number.");
		orderDetailsList.add("The 'Customer order history' card displays previous orders for the customer specified in the 'Customer info' card. Orders will only be displayed here once they've been saved to your order history.");
		// The distance wording depends on the unit preference. For example, when usingMiles is
		// false this reads "within 0.4 kilometers" and "a 0.4-kilometer radius"; when it is true
		// it reads "0.25 miles" and "0.25-mile".
		orderDetailsList.add("The 'Nearby orders' card displays previous orders that are within " + (usingMiles ? "0.25 miles" : "0.4 kilometers")
				+ " of the current order. More specifically, it fetches the most recent 30 orders within a " 
				+ (usingMiles ? "0.25-mile" : "0.4-kilometer") + " radius and then sorts those in order of increasing distance from the current order. "
				+ "Orders will only be displayed here once they've been saved to your order history.");
		
		List<String> aboutList = new ArrayList<>();
		aboutList.add("Developed by Sam Porter, 2013-2019");
		
		// Looking up this app's own package info can throw the checked NameNotFoundException. In
		// that case the entry falls back to just the app name, with no version.
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = pInfo.versionName;
			int versionCode = pInfo.versionCode;
			aboutList.add(getString(R.string.app_name) + " v" + versionName + " (" + versionCode + ")");
		} catch (PackageManager.NameNotFoundException e) {
			aboutList.add(getString(R.string.app_name));
		}

		aboutList.add("Questions? Comments? Bugs? Contact me at contact@developer.example.");

		String licensesText =
				"This app uses the following third-party libraries: Places API by Google, " +
						"MPAndroidChart by Lena Fischer, " +
						"SwitchButton by rowanbyte, " +
						"CustomActivityOnCrash by Marco Ruiz Serrano, " +
						"FilePicker by Ravi Kapoor, " +
						"joda-time-android by Tom Becker, " +
						"Crashlytics by Fabric, " +
						"SublimePicker by Arjun Mehta, " +
						"libphonenumber-android by Oleg Petrenko, " +
						"PixelShot by Karim Haddad, " +
						"SpeechRecognitionView by Ivan Sokolov, " +
						"CountryCodePicker by Nikhil R. Shah.";

		aboutList.add(licensesText);

		// Keys must be unique, because a repeated title would replace the earlier list and drop a
		// whole section.
		helpContent.put("Voice input", voiceInputList);
		helpContent.put("Upcoming orders", upcomingOrdersList);
		helpContent.put("Statistics screen", statisticsList);
		helpContent.put("Order Details screen", orderDetailsList);
		helpContent.put("About this app", aboutList);
		
		return helpContent;
	}

	/**
	 * Maps list positions to content through two structures. The groups list turns a group
	 * position into a title, and the map turns that title into its paragraphs. Both are used as
	 * passed in, so the groups must match the map's keys.
	 */
	class HelpExpandableAdapter extends BaseExpandableListAdapter {

		private Context context;
		private List<String> groups;
		private LinkedHashMap<String, List<String>> childrenByGroup;

		HelpExpandableAdapter(Context context, List<String> groups, LinkedHashMap<String, List<String>> children){
			this.context = context;
			this.groups = groups;
			this.childrenByGroup = children;
		}
		
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Two-step lookup. For example, groupPosition 1 gives "Upcoming orders", and
			// childPosition 2 gives that topic's third paragraph.
			return this.childrenByGroup.get(this.groups.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			final String child = (String) getChild(groupPosition, childPosition);
			// Reuses a recycled row when the list offers one and inflates the child layout only
			// when none is given. The text is set on every call either way, so a reused row never
			// shows its old paragraph.
			if(convertView == null){
				final LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.list_item_help_activity, null);
			}
			TextView listChild = convertView.findViewById(R.id.expanded_list_item);
			listChild.setText(child);
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Gives each group's size from its own list, for example 3 for "Upcoming orders" and 4
			// for "Statistics screen".
			return this.childrenByGroup.get(this.groups.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return this.groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return this.groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			String listTitle = (String) getGroup(groupPosition);
			if(convertView == null){
				LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.list_group_header_help_activity, null);
			}
			TextView listTitleTextView = convertView.findViewById(R.id.listTitle);
			// Bold is set on every bind rather than only at inflation, so recycled header rows get
			// it too.
			listTitleTextView.setTypeface(null, Typeface.BOLD);
			listTitleTextView.setText(listTitle);
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Preferences are loaded before super.onCreate so the saved theme helper can run first.
		// Anything it changes is then in place before the layout is inflated.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		TrackerHelpers.applySavedTheme(prefs);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		setTitle("Help");

		Toolbar toolbar = findViewById(R.id.top_toolbar);
		setSupportActionBar(toolbar);
		// Shows the up arrow in the toolbar; its clicks arrive in onOptionsItemSelected as
		// android.R.id.home.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// If the "using-miles" key is missing, this defaults to true, so the help text uses miles.
		usingMiles = prefs.getBoolean("using-miles", true);
		
		findViewById(R.id.privacy_button).setOnClickListener(new PrivacyClickListener(this));

		helpContent = buildHelpContent();

		expandableListView = findViewById(R.id.expandableListView);

		// Copies the keys in insertion order, so header positions match the order used in
		// buildHelpContent.
		groupTitles = new ArrayList<>(helpContent.keySet());
		adapter = new HelpExpandableAdapter(this, groupTitles, helpContent);
		expandableListView.setAdapter(adapter);

		// The scroll listener receives the toolbar so it can react to the list scrolling.
		expandableListView.setOnScrollListener(new ToolbarScrollListener(this, toolbar));

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up arrow is handled as a back press, which returns to whatever screen opened this
		// one. Other menu items go to the superclass.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not just once in onCreate, so the system bar style is applied
		// again each time the screen comes back to the foreground.
		TrackerHelpers.applySystemBarStyle(this);
	}
}
