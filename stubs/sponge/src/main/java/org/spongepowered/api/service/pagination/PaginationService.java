// Stand-in for Sponge API 7's PaginationService: builds lists that are sent whole, on one page.
package org.spongepowered.api.service.pagination;

public class PaginationService {

    public PaginationList.Builder builder() {
        return new PaginationList.Builder();
    }
}
