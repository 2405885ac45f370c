/*
 * Carries what an OCR engine call needs: the input directory, the engine configuration file name,
 * a batch file name, and the inputs. The inputs come either as a plain list of file names or as a
 * map from page ID to file name. Each four-argument constructor fills one input form and leaves
 * the other null, while the no-argument constructor and the setters allow any mix. Both
 * constructors also read or change static state held in HOCRCreationInput and HocrPages, so the
 * order in which they run affects that shared state.
 */
package com.telrinex.dcma.batch.model;

import com.telrinex.dcma.batch.schema.HocrPages;

import java.util.List;
import java.util.Map;

public class HOCREngineInput {

	private String ocrInputFilesDirectoryPath;

	private List<String> ocrInputFiles;

	private String ocrEngineConfigurationFileName;

	private String recostarBatchFileName;

	/**
	 * Keyed by page ID, with the OCR input file name as the value. Only the map constructor or the
	 * setter fills it.
	 */
	private Map<String, String> pageIDOcrInputFileNameMap;

	public HOCREngineInput() {
	}

	public HOCREngineInput(final List<String> ocrInputFiles, final String ocrInputFilesDirectoryPath,
			final String ocrEngineConfigurationFileName, final String recostarBatchFileName) {
		this.ocrEngineConfigurationFileName = ocrEngineConfigurationFileName;
		final String [] ocrDefaults = HOCRCreationInput.getOcrDefaults();	
		this.ocrInputFilesDirectoryPath = ocrInputFilesDirectoryPath;
		this.ocrInputFiles = ocrInputFiles;	
		final String[] temp = ocrDefaults;
		this.recostarBatchFileName = recostarBatchFileName;
		// When the HocrPages counter reads zero, the shared ocrDefaults is replaced by a fresh
		// one-element array. A map-based construction that follows then sees a non-null array and
		// advances the counter, unless ocrDefaults is set again in between.
		if (HocrPages.getCounter() == 0) {
			HOCRCreationInput.setOcrDefaults(new String[1]);
		}
	}

	public HOCREngineInput(final Map<String, String> pageIDOcrInputFileNameMap, final String ocrInputFilesDirectoryPath,
			final String ocrEngineConfigurationFileName, final String recostarBatchFileName) {
		final String [] ocrDefaults = HOCRCreationInput.getOcrDefaults();	
		this.ocrEngineConfigurationFileName = ocrEngineConfigurationFileName;
		this.ocrInputFilesDirectoryPath = ocrInputFilesDirectoryPath;
		final String[] temp = ocrDefaults;
		this.pageIDOcrInputFileNameMap = pageIDOcrInputFileNameMap;
		this.recostarBatchFileName = recostarBatchFileName;
		// temp holds ocrDefaults as it was read on entry, so the counter moves only if that array
		// was already non-null. For example, a counter read as 3 is written back as 4.
		if (temp != null) {
			int count = HocrPages.getCounter();
			HocrPages.setCounter(++count);
		}
	}

	public String getOcrInputFilesDirectoryPath() {
		return ocrInputFilesDirectoryPath;
	}

	public void setOcrInputFilesDirectoryPath(final String ocrInputFilesDirectoryPath) {
		this.ocrInputFilesDirectoryPath = ocrInputFilesDirectoryPath;
	}

	public List<String> getOcrInputFiles() {
		return ocrInputFiles;
	}

	public void setOcrInputFiles(final List<String> ocrInputFiles) {
		this.ocrInputFiles = ocrInputFiles;
	}

	public String getOcrEngineConfigurationFileName() {
		return ocrEngineConfigurationFileName;
	}

	public void setOcrEngineConfigurationFileName(final String ocrEngineConfigurationFileName) {
		this.ocrEngineConfigurationFileName = ocrEngineConfigurationFileName;
	}

	public String getRecostarBatchFileName() {
		return recostarBatchFileName;
	}

	public void setRecostarBatchFileName(final String recostarBatchFileName) {
		this.recostarBatchFileName = recostarBatchFileName;
	}

	public Map<String, String> getPageIDOcrInputFileNameMap() {
		return pageIDOcrInputFileNameMap;
	}

	public void setPageIDOcrInputFileNameMap(final Map<String, String> pageIDOcrInputFileNameMap) {
		this.pageIDOcrInputFileNameMap = pageIDOcrInputFileNameMap;
	}
}
