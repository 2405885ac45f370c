/*
 * Builds one shared set of GXT value and key providers for BatchInstanceDTO. Every provider but
 * one is taken from a GWT-generated PropertyAccess interface. The status provider is written by
 * hand and converts between stored enum constant names and their visible UI names. The static
 * instance is created when the class loads, and its constructor reads the nested interface's
 * static field, whose GWT.create call runs when that interface is first touched. Callers fetch the
 * instance through getProperties and read each provider through its getter; each field is assigned
 * only in the constructor and never reassigned.
 */
package com.telrinex.gxt.core.shared.dto.propertyAccessors;

import com.telrinex.dcma.core.common.BatchInstanceStatus;
import com.telrinex.gxt.core.shared.dto.BatchInstanceDTO;
import com.google.gwt.core.client.GWT;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;

/**
 * Eagerly built singleton that wraps the generated accessors and swaps in a hand-written status
 * provider, so callers get one shared set of providers.
 */
public class BatchInstanceProperties {

	/**
	 * Built during class loading, so the generated interface must be creatable at that moment.
	 */
	private static BatchInstanceProperties properties = new BatchInstanceProperties();

	/**
	 * Key provider taken from the generated identifier() accessor; GXT stores use a
	 * ModelKeyProvider to give each model its string key.
	 */
	private ModelKeyProvider<BatchInstanceDTO> identifier;

	private ValueProvider<BatchInstanceDTO, String> priority;

	private ValueProvider<BatchInstanceDTO, String> batchIdentifier;

	private ValueProvider<BatchInstanceDTO, String> batchName;

	private ValueProvider<BatchInstanceDTO, String> batchClassIdentifier;

	private ValueProvider<BatchInstanceDTO, String> batchClassName;

	private ValueProvider<BatchInstanceDTO, String> uploadedOn;

	private ValueProvider<BatchInstanceDTO, String> importedOn;

	private ValueProvider<BatchInstanceDTO, String> noOfDocuments;

	private ValueProvider<BatchInstanceDTO, String> reviewStatus;

	private ValueProvider<BatchInstanceDTO, String> validationStatus;

	private ValueProvider<BatchInstanceDTO, String> noOfPages;

	private ValueProvider<BatchInstanceDTO, String> status;

	private ValueProvider<BatchInstanceDTO, String> assignedTo;

	/**
	 * One of three Boolean providers, with isRemote and selected; apart from the two key
	 * providers, every other provider yields a String.
	 */
	private ValueProvider<BatchInstanceDTO, Boolean> isSuspend;

	private ValueProvider<BatchInstanceDTO, String> note;

	private ValueProvider<BatchInstanceDTO, String> currentUser;

	private ValueProvider<BatchInstanceDTO, Boolean> isRemote;

	private ValueProvider<BatchInstanceDTO, String> executedModules;

	private ValueProvider<BatchInstanceDTO, Boolean> selected;

	private ValueProvider<BatchInstanceDTO, String> lastModified;

	/**
	 * The four custom column providers are fetched exactly like the named ones, and nothing in
	 * this class ties them to particular headers.
	 */
	private ValueProvider<BatchInstanceDTO, String> customColumn1;
	private ValueProvider<BatchInstanceDTO, String> customColumn2;
	private ValueProvider<BatchInstanceDTO, String> customColumn3;
	private ValueProvider<BatchInstanceDTO, String> customColumn4;

	/**
	 * Second key provider alongside identifier; the two are read from different DTO properties by
	 * the generated code.
	 */
	private ModelKeyProvider<BatchInstanceDTO> id;

	private BatchInstanceProperties() {

		// Reading the interface's static field here is what first initializes that interface, so
		// GWT.create runs inside this constructor during class loading.
		identifier = BatchInstancePropertiesInterface.properties.identifier();
		priority = BatchInstancePropertiesInterface.properties.priority();
		batchIdentifier = BatchInstancePropertiesInterface.properties.batchIdentifier();
		batchName = BatchInstancePropertiesInterface.properties.batchName();
		batchClassIdentifier = BatchInstancePropertiesInterface.properties.batchClassIdentifier();
		batchClassName = BatchInstancePropertiesInterface.properties.batchClassName();
		uploadedOn = BatchInstancePropertiesInterface.properties.uploadedOn();
		importedOn = BatchInstancePropertiesInterface.properties.importedOn();
		noOfDocuments = BatchInstancePropertiesInterface.properties.noOfDocuments();
		reviewStatus = BatchInstancePropertiesInterface.properties.reviewStatus();
		validationStatus = BatchInstancePropertiesInterface.properties.validationStatus();
		noOfPages = BatchInstancePropertiesInterface.properties.noOfPages();
		// The assignments do not follow the field declaration order; status is the only field not
		// copied from the generated interface.
		currentUser = BatchInstancePropertiesInterface.properties.currentUser();
		isRemote = BatchInstancePropertiesInterface.properties.isRemote();
		executedModules = BatchInstancePropertiesInterface.properties.executedModules();
		selected = BatchInstancePropertiesInterface.properties.selected();
		lastModified = BatchInstancePropertiesInterface.properties.lastModified();

		customColumn1 = BatchInstancePropertiesInterface.properties.customColumn1();

		customColumn2 = BatchInstancePropertiesInterface.properties.customColumn2();
		customColumn3 = BatchInstancePropertiesInterface.properties.customColumn3();
		customColumn4 = BatchInstancePropertiesInterface.properties.customColumn4();
		id = BatchInstancePropertiesInterface.properties.id();
		assignedTo = BatchInstancePropertiesInterface.properties.assignedTo();
		isSuspend = BatchInstancePropertiesInterface.properties.isSuspend();
		note = BatchInstancePropertiesInterface.properties.note();
		// Status is replaced so the grid shows the enum's display name instead of the stored
		// constant name.
		status = new ValueProvider<BatchInstanceDTO, String>() {

			// For a stored status equal to some constant C's name(), the result is
			// C.getVisibleUIName(); a null DTO throws before valueOf is reached.
			public String getValue(final BatchInstanceDTO object) {
				// The stored status must match a BatchInstanceStatus constant exactly; a null or
				// unknown value makes valueOf throw.
				return BatchInstanceStatus.valueOf(object.getStatus()).getVisibleUIName();
			};

			// Stores the constant whose display name is the incoming value as the status; a non-null
			// value is required before anything is written.
			public void setValue(final BatchInstanceDTO object, final String value) {
				// A null value leaves the DTO's existing status untouched instead of clearing it.
				if (null != value) {
					// Starts from the incoming text, so a value that matches no display name is
					// stored exactly as given; an input that already equals a constant name passes
					// through unchanged.
					String status = value;
					// The loop never breaks early, so if two constants share a display name, the
					// later one in declaration order is the one stored.
					for (final BatchInstanceStatus batchInstanceStatus : BatchInstanceStatus.values()) {
						// The match is exact and case-sensitive, and each constant's display name
						// must be non-null or this comparison throws.
						if (batchInstanceStatus.getVisibleUIName().equals(value)) {
							status = batchInstanceStatus.name();
						}
					}
					// Writing a display name that maps to a constant, then reading it back through
					// getValue, returns the same display name, because the stored constant's
					// visible name equals the input.
					object.setStatus(status);
				}
			};

			// Keeps the same path as the generated status provider so column and sort keys stay
			// unchanged.
			public String getPath() {
				return "status";
			};
		};

	}

	/**
	 * Returns the instance built during class loading, so every call yields the same object with
	 * no lazy creation or locking.
	 */
	public static BatchInstanceProperties getProperties() {
		return properties;
	}

	/**
	 * GXT's PropertyAccess generator matches each accessor method to a DTO property by name, so
	 * renaming a method here changes which property it reads.
	 */
	public interface BatchInstancePropertiesInterface extends PropertyAccess<BatchInstanceDTO> {
		/**
		 * Generated through GWT deferred binding; the constructor of the outer class depends on
		 * this field.
		 */
		BatchInstancePropertiesInterface properties = GWT.create(BatchInstancePropertiesInterface.class);

		/**
		 * @return ModelKeyProvider<BatchInstanceDTO>
		 */
		ModelKeyProvider<BatchInstanceDTO> identifier();

		ValueProvider<BatchInstanceDTO, String> priority();

		ValueProvider<BatchInstanceDTO, String> batchIdentifier();

		ValueProvider<BatchInstanceDTO, String> batchName();

		ValueProvider<BatchInstanceDTO, String> batchClassIdentifier();

		ValueProvider<BatchInstanceDTO, String> batchClassName();

		ValueProvider<BatchInstanceDTO, String> uploadedOn();

		ValueProvider<BatchInstanceDTO, String> importedOn();

		ValueProvider<BatchInstanceDTO, String> noOfDocuments();

		ValueProvider<BatchInstanceDTO, String> reviewStatus();

		ValueProvider<BatchInstanceDTO, String> validationStatus();

		ValueProvider<BatchInstanceDTO, String> noOfPages();

		/**
		 * Defined for generation but not used by the outer class, which supplies its own status
		 * provider.
		 */
		ValueProvider<BatchInstanceDTO, String> status();

		ValueProvider<BatchInstanceDTO, String> assignedTo();

		ValueProvider<BatchInstanceDTO, Boolean> isSuspend();

		ValueProvider<BatchInstanceDTO, String> note();

		ValueProvider<BatchInstanceDTO, String> currentUser();

		ValueProvider<BatchInstanceDTO, Boolean> isRemote();

		ValueProvider<BatchInstanceDTO, String> executedModules();

		ValueProvider<BatchInstanceDTO, Boolean> selected();

		ValueProvider<BatchInstanceDTO, String> lastModified();

		ValueProvider<BatchInstanceDTO, String> customColumn1();

		ValueProvider<BatchInstanceDTO, String> customColumn2();

		ValueProvider<BatchInstanceDTO, String> customColumn3();

		ValueProvider<BatchInstanceDTO, String> customColumn4();

		/**
		 * Backs the id field, which is separate from the provider returned by identifier().
		 */
		ModelKeyProvider<BatchInstanceDTO> id();
	}

	public ModelKeyProvider<BatchInstanceDTO> identifier() {
		return identifier;
	}

	public ValueProvider<BatchInstanceDTO, String> priority() {
		return priority;
	}

	public ValueProvider<BatchInstanceDTO, String> batchIdentifier() {
		return batchIdentifier;
	}

	public ValueProvider<BatchInstanceDTO, String> batchName() {
		return batchName;
	}

	public ValueProvider<BatchInstanceDTO, String> batchClassIdentifier() {
		return batchClassIdentifier;
	}

	public ValueProvider<BatchInstanceDTO, String> batchClassName() {
		return batchClassName;
	}

	public ValueProvider<BatchInstanceDTO, String> uploadedOn() {
		return uploadedOn;
	}

	public ValueProvider<BatchInstanceDTO, String> importedOn() {
		return importedOn;
	}

	public ValueProvider<BatchInstanceDTO, String> noOfDocuments() {
		return noOfDocuments;
	}

	public ValueProvider<BatchInstanceDTO, String> reviewStatus() {
		return reviewStatus;
	}

	public ValueProvider<BatchInstanceDTO, String> validationStatus() {
		return validationStatus;
	}

	public ValueProvider<BatchInstanceDTO, String> noOfPages() {
		return noOfPages;
	}

	public ValueProvider<BatchInstanceDTO, String> currentUser() {
		return currentUser;
	}

	public ValueProvider<BatchInstanceDTO, Boolean> isRemote() {
		return isRemote;
	}

	public ValueProvider<BatchInstanceDTO, String> executedModules() {
		return executedModules;
	}

	public ValueProvider<BatchInstanceDTO, Boolean> selected() {
		return selected;
	}

	public ValueProvider<BatchInstanceDTO, String> lastModified() {
		return lastModified;
	}

	public ValueProvider<BatchInstanceDTO, String> customColumn1() {
		return customColumn1;
	}

	public ValueProvider<BatchInstanceDTO, String> customColumn2() {
		return customColumn2;
	}

	public ValueProvider<BatchInstanceDTO, String> customColumn3() {
		return customColumn3;
	}

	public ValueProvider<BatchInstanceDTO, String> customColumn4() {
		return customColumn4;
	}

	/**
	 * Returns the hand-written display-name provider built in the constructor, not the generated
	 * status() accessor.
	 */
	public ValueProvider<BatchInstanceDTO, String> status() {
		return status;
	}

	public ValueProvider<BatchInstanceDTO, String> note() {
		return note;
	}

	public ValueProvider<BatchInstanceDTO, String> assignedTo() {
		return assignedTo;
	}

	public ValueProvider<BatchInstanceDTO, Boolean> isSuspend() {
		return isSuspend;
	}

	/**
	 * Returns the key provider from the interface's id() accessor, which is distinct from the one
	 * returned by identifier().
	 */
	public ModelKeyProvider<BatchInstanceDTO> id() {
		return id;
	}
}
