/*
 * A folder node in the reports tree whose children share its base type, so folders can nest inside
 * folders.
 */
package com.telrinex.gxt.core.shared.dto;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

public class ReportsTreeFolderDTO extends ReportsTreeBaseDTO implements IsSerializable {

    protected ReportsTreeFolderDTO() {
    }

    /**
     * @return the children
     */
    public List<ReportsTreeBaseDTO> getChildren() {
        return children;
    }

    /**
     * @param childrenDTO the children to set
     */
    public void setChildren(final List<ReportsTreeBaseDTO> childrenDTO) {
        // Keeps the caller's list itself, so later addChild calls also change that list.
        this.children = childrenDTO;
    }

    /**
     * @param folderId
     * @param name
     */
    public ReportsTreeFolderDTO(Integer folderId, String name) {
        super(folderId, name);
    }

    /**
     * @param taskDTO
     */
    public void addChild(final ReportsTreeBaseDTO taskDTO) {
        // The list is made on the first add, so getChildren returns null for a folder given no
        // children.
        if (null == children) {
            children = new ArrayList<ReportsTreeBaseDTO>();
        }
        getChildren().add(taskDTO);
    }

    /**
     * children - List<ReportsTreeBaseDTO>.
     */
    private List<ReportsTreeBaseDTO> children;

}
