// Part of the backend stand-in (see StandInServer): the user's favourites: folders (groups) in a tree, the tasks
// collected into them (or at the top, folder 0), and other users' shared folders collected read-only.
package standin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Refused;
import standin.StandInServer.Request;
import standin.StandInServer.User;

import static standin.StandInServer.map;

public final class Favorites {

    private static final int PAGE = 20;

    /** A folder of a user; one with a shareid is the user's collection of another user's folder. */
    static final class Folder {
        int id;
        int userId;
        int fid;
        String name;
        int shareid;
        long createTime;
        long updateTime;
    }

    /** A task collected by a user into a folder (0: the top). */
    private static final class Entry {
        int userId;
        int folderId;
        int taskId;
    }

    private final StandInServer server;
    private final Map<Integer, Folder> folders = new LinkedHashMap<>();
    /** Oldest first. */
    private final List<Entry> entries = new ArrayList<>();
    private int nextFolderId = 1;

    Favorites(StandInServer server) {
        this.server = server;
        server.endpoints.put("projectCustom/queryFolder", this::queryFolder);
        server.endpoints.put("projectCustom/queryFolderTask", this::queryFolderTask);
        server.endpoints.put("projectCustom/createFolder", this::createFolder);
        server.endpoints.put("projectCustom/renameFolder", this::renameFolder);
        server.endpoints.put("projectCustom/deleteFolder", this::deleteFolder);
        server.endpoints.put("projectCustom/addFolderTask", this::addFolderTask);
        server.endpoints.put("projectCustom/deleteFolderTask", this::deleteFolderTask);
        server.endpoints.put("projectCustom/collectionFolder", this::collectionFolder);
    }

    /* ------------ for the other areas -------------- */

    /** The folder of that id (another user's shared one too), or a refusal. */
    Folder folder(int id) {
        Folder folder = folders.get(id);
        if (folder == null) {
            throw new Refused("fail", "分组不存在");
        }
        return folder;
    }

    /* ------------ folders -------------- */

    /** FolderListBean of the folder as the viewer sees it: createuserid is the owner of the folder it shows. */
    private Map<String, Object> folderJson(Folder folder, User viewer) {
        boolean collected = false;
        for (Folder each : folders.values()) {
            collected |= each.userId == viewer.userId && each.shareid == folder.id;
        }
        int owner = folder.shareid > 0 && folders.containsKey(folder.shareid) ? folders.get(folder.shareid).userId : folder.userId;
        return map("id", folder.id, "userId", folder.userId, "createuserid", owner, "fid", folder.fid, "name", folder.name,
                "ptype", 0, "shareid", folder.shareid, "collectionflag", collected ? 1 : 0,
                "createTime", folder.createTime, "updateTime", folder.updateTime);
    }

    /** The user's own folder (not a collected one) to put things in; 0 is the top. */
    private int ownFolder(User user, int id) {
        if (id != 0 && (folder(id).userId != user.userId || folder(id).shareid > 0)) {
            throw new Refused("fail", "只读分组不能修改");
        }
        return id;
    }

    private static String keyword(Request r) {
        return r.param("keyword") == null ? "" : r.param("keyword").trim();
    }

    /** The folders in fId (the user's top at 0) by keyword, newest first, and the folder fId itself. */
    private Object queryFolder(Request r) {
        User user = r.user();
        int fId = r.intParam("fId");
        Folder parent = fId == 0 ? null : folder(fId);
        List<Object> list = new ArrayList<>();
        for (Folder folder : folders.values()) {
            if (folder.fid == fId && (fId != 0 || folder.userId == user.userId) && folder.name.contains(keyword(r))) {
                list.add(0, folderJson(folder, user));
            }
        }
        return map("pFolderList", list, "pFolder", parent == null ? null : folderJson(parent, user));
    }

    /** The tasks in fId (the user's top at 0) by keyword, newest first, 20 from start. */
    private Object queryFolderTask(Request r) {
        User user = r.user();
        int fId = r.intParam("fId");
        if (fId != 0) {
            folder(fId);
        }
        List<Object> list = new ArrayList<>();
        int skip = r.intParam("start");
        for (int i = entries.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Entry entry = entries.get(i);
            Tasks.Task task = server.tasks.task(entry.taskId);
            if (entry.folderId == fId && (fId != 0 || entry.userId == user.userId) && !task.deleted
                    && task.name.contains(keyword(r)) && skip-- <= 0) {
                list.add(server.tasks.taskInfo(task, user));
            }
        }
        return map("pFolderTasksList", list);
    }

    private String name(Request r, int fid, int exceptId, User user) {
        String name = r.param("name") == null ? "" : r.param("name").trim();
        if (name.isEmpty()) {
            throw new Refused("fail", "名称不能为空");
        }
        for (Folder folder : folders.values()) {
            if (folder.userId == user.userId && folder.fid == fid && folder.id != exceptId && folder.name.equals(name)) {
                throw new Refused("fail", "分组名称已存在");
            }
        }
        return name;
    }

    /** A new folder in fId: VIP only, as AppConfig has it. */
    private Object createFolder(Request r) {
        User user = r.user();
        if (user.userVip != 1) {
            throw new Refused("fail", "此功能为vip专享权益");
        }
        Folder folder = new Folder();
        folder.fid = ownFolder(user, r.intParam("fId"));
        folder.name = name(r, folder.fid, 0, user);
        folder.id = nextFolderId++;
        folder.userId = user.userId;
        folder.createTime = System.currentTimeMillis();
        folder.updateTime = folder.createTime;
        folders.put(folder.id, folder);
        return map("PFolder", folderJson(folder, user));
    }

    private Object renameFolder(Request r) {
        User user = r.user();
        Folder folder = folder(ownFolder(user, r.intParam("folderId")));
        folder.name = name(r, folder.fid, folder.id, user);
        folder.updateTime = System.currentTimeMillis();
        return map("PFolder", folderJson(folder, user));
    }

    /** Deletes the user's folders with what is in them, or takes back the user's collection of another's folder. */
    private Object deleteFolder(Request r) {
        User user = r.user();
        for (String id : r.param("folderIds") == null ? new String[0] : r.param("folderIds").split(",")) {
            Folder folder = folder(Integer.parseInt(id.trim()));
            boolean removed = false;
            for (Folder each : new ArrayList<>(folders.values())) {
                if (each == folder && each.userId == user.userId || each.userId == user.userId && each.shareid == folder.id) {
                    remove(each);
                    removed = true;
                }
            }
            if (!removed) {
                throw new Refused("fail", "只读分组不能删除");
            }
        }
        return map();
    }

    private void remove(Folder folder) {
        folders.remove(folder.id);
        entries.removeIf(entry -> entry.folderId == folder.id);
        for (Folder child : new ArrayList<>(folders.values())) {
            if (child.fid == folder.id) {
                remove(child);
            }
        }
    }

    /** Collects the tasks (addIds) into the user's folder (folderId, 0 the top); a task is collected once. */
    private Object addFolderTask(Request r) {
        User user = r.user();
        int folderId = ownFolder(user, r.intParam("folderId"));
        for (String id : r.param("addIds") == null ? new String[0] : r.param("addIds").split(",")) {
            Tasks.Task task = server.tasks.task(Integer.parseInt(id.trim()));
            for (Entry entry : entries) {
                if (entry.userId == user.userId && entry.taskId == task.id) {
                    throw new Refused("fail", "已收藏过该任务");
                }
            }
            Entry entry = new Entry();
            entry.userId = user.userId;
            entry.folderId = folderId;
            entry.taskId = task.id;
            entries.add(entry);
        }
        return map();
    }

    /** Takes the tasks (deleteIds) out of the user's favourites. */
    private Object deleteFolderTask(Request r) {
        User user = r.user();
        boolean removed = false;
        for (String id : r.param("deleteIds") == null ? new String[0] : r.param("deleteIds").split(",")) {
            for (Iterator<Entry> it = entries.iterator(); it.hasNext(); ) {
                Entry entry = it.next();
                if (entry.userId == user.userId && entry.taskId == Integer.parseInt(id.trim())) {
                    it.remove();
                    removed = true;
                }
            }
        }
        if (!removed) {
            throw new Refused("fail", "未收藏该任务");
        }
        return map();
    }

    /** Collects another user's shared folder (id) into the user's folder fId, read-only. */
    private Object collectionFolder(Request r) {
        User user = r.user();
        Folder shared = folder(r.intParam("id"));
        if (shared.userId == user.userId) {
            throw new Refused("fail", "不能收藏自己的分组");
        }
        for (Folder folder : folders.values()) {
            if (folder.userId == user.userId && folder.shareid == shared.id) {
                throw new Refused("fail", "已收藏过该分组");
            }
        }
        Folder folder = new Folder();
        folder.fid = ownFolder(user, r.intParam("fId"));
        folder.id = nextFolderId++;
        folder.userId = user.userId;
        folder.name = shared.name;
        folder.shareid = shared.id;
        folder.createTime = System.currentTimeMillis();
        folder.updateTime = folder.createTime;
        folders.put(folder.id, folder);
        return map();
    }
}
