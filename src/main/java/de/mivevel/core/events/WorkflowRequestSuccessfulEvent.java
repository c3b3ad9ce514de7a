package de.mivevel.core.events;

/**
 * Fired if a workflow was successfully executed.
 * 
 *
 */
public class WorkflowRequestSuccessfulEvent {

    /**
     * URL reported on success, stored as given without validation or parsing.
     */
    private final String successUrl;

    public WorkflowRequestSuccessfulEvent(String successUrl) {
        this.successUrl = successUrl;
    }

    public String getSuccessUrl() {
        return successUrl;
    }

}
